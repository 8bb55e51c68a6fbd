/*
 * Holds one RecyclerView row's image view and clickable view, which the caller stores through the
 * setters after building the holder; the constructor only passes the row view to
 * RecyclerView.ViewHolder.
 */
package com.garvitia.android.controller;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class ViewHolderRView extends RecyclerView.ViewHolder {

    private ImageView ImageView_;
    private View ViewClick_;

    /**
     * Both fields stay null until the setters are called, so the getters return null on a freshly
     * built holder.
     */
    public ViewHolderRView(@NonNull View itemView) {
        super(itemView);
    }

    public ImageView getImageView_typePayment() {
        return ImageView_;
    }

    public void setImageView_typePayment(ImageView imageView_typePayment) {
        ImageView_ = imageView_typePayment;
    }

    public View getViewClick_() {
        return ViewClick_;
    }

    public void setViewClick_(View viewClick_) {
        ViewClick_ = viewClick_;
    }
}
