/* Stand-in for Google Tag Manager's ContainerHolder (not served): the caller's handle on a container. */
package com.google.android.gms.tagmanager;

public interface ContainerHolder {

    Container getContainer();
}
