/*
 * Adapts a list of BoilerplateItemRView entries to a RecyclerView, taking each view type from the
 * item's getType. Type 12 inflates the top-up layout and uses its ImageView as both the image
 * target and the click target. Any other type gets a blank layout and is not bound. On bind, a
 * type-12 item's image is loaded from its URL, and a click reports the item position to
 * InterfaceClick_, which callers replace.
 */
package custom;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.garvitia.android.R;
import com.garvitia.android.controller.ViewHolderRView;

import java.util.List;

public class AdapterRView extends RecyclerView.Adapter<ViewHolderRView> {
    BoilerplateItemRView boilerplateItem;
    LibGlide libGlide = new LibGlide();
    private String type = "";
    protected Activity activity;
    private List<BoilerplateItemRView> items;
    protected Context context;
    /**
     * Public and replaceable; the default listener ignores every click.
     */
    public InterfaceClick InterfaceClick_ = new InterfaceClick() {
        @Override
        public void onClick(int position) {
        }
    };
    /**
     * The RecyclerView argument is not stored. The list is kept by reference, so the adapter sees
     * later changes to it.
     */
    public AdapterRView(final Activity activity, final Context context, List<BoilerplateItemRView> items, RecyclerView itemView) {
        this.items = items;
        this.context = context;
        this.activity = activity;
    }

    @Override
    @NonNull
    public ViewHolderRView onCreateViewHolder(@NonNull final ViewGroup parent, int viewType) {

        int item_xml = R.layout.item_rview_blank;

        // view type 12: topup item
        if (viewType == 12) {
            item_xml = R.layout.item_rview_topup;
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(item_xml, parent, false);
        ViewHolderRView vh = new ViewHolderRView(view);

        if (viewType == 12) {
            vh.setImageView_typePayment((ImageView) view.findViewById(R.id.ImageView));
            vh.setViewClick_(view.findViewById(R.id.ImageView));
        }

        return vh;
    }
    public static CfgIsdk c() {return CfgIsdk.CfgIsdk_;}
    @Override
    public int getItemViewType(int position) {
        // Falls back to 0 when the lookup throws, for example on an out-of-range position, and
        // onCreateViewHolder then uses the blank layout.
        int type = 0;
        try {
            type = items.get(position).getType();
        } catch (Exception e) {
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderRView holder, int position) {


        onBindViewHolder_fr_typePayment(holder, position);

    }

    public void onBindViewHolder_fr_typePayment(@NonNull final ViewHolderRView h, final int position) {


        int type = items.get(position).getType();

        if (type == 12) {
            try {
                // boilerplateItem is one adapter-wide field, overwritten on each type-12 bind; the
                // click handler uses the captured position, not this field.
                boilerplateItem = items.get(position);
                libGlide.setImage(boilerplateItem.getUrl(), activity, h.getImageView_typePayment());

                h.getViewClick_().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports the position captured at bind time to whichever InterfaceClick_
                        // is assigned when the click happens.
                        InterfaceClick_.onClick(position);
                    }
                });

            } catch (Exception ex) {

            }//try catch
        }//ifTypetopup
    }


    @Override
    public int getItemCount() {
        return items.size();
    }

    public void setType(String type) {
        this.type = type;
    }
}
