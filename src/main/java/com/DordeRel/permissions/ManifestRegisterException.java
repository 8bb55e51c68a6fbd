/*
 * Unchecked exception for unregistered manifest permissions; null permission means none
 * registered.
 */
package com.DordeRel.permissions;

class ManifestRegisterException extends RuntimeException {

    ManifestRegisterException(String permission) {
        super(permission == null ? "No permissions are registered in the manifest file" : permission + ": Permissions are not registered in the manifest file");
    }

}
