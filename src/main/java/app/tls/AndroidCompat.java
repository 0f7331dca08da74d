/*
 * Static wrappers that call View.saveAttributeDataForStyleable on a RecyclerView or ViewPager2,
 * and that turn on TLS session tickets for a socket through SSLSockets.
 */
package app.tls;

import android.content.Context;
import android.content.res.TypedArray;
import android.net.ssl.SSLSockets;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import javax.net.ssl.SSLSocket;

public abstract class AndroidCompat {
    public static void saveRecyclerViewAttributes(RecyclerView rv, Context context, int[] attrs, AttributeSet set,
                                                  TypedArray t, int defStyleAttr) {
        // Passes 0 as the default style resource. The ViewPager2 variant also passes 0 for the
        // default style attribute.
        rv.saveAttributeDataForStyleable(context, attrs, set, t, defStyleAttr, 0);
    }

    public static void saveViewPagerAttributes(ViewPager2 viewPager2, Context context, int[] attrs, AttributeSet set,
                                               TypedArray a) {
        viewPager2.saveAttributeDataForStyleable(context, attrs, set, a, 0, 0);
    }

    public static void enableSessionTickets(SSLSocket socket) {
        SSLSockets.setUseSessionTickets(socket, true);
    }
}
