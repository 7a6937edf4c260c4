/*
 * Describes a navigation target for the donations screen that carries only a Context. Its nested
 * RouteFactory turns it into a MaterialDonationsDialog fragment. That dialog gets the donate
 * title, the success and error messages, the six product ids in donationIds and a three-column
 * layout. Equality, hash and string form all follow the held context, so two destinations built
 * from the same context compare equal.
 */
package com.rallazo.oneplusgestures.ui.common;

import android.content.Context;
import android.support.v4.app.Fragment;

import com.rallazo.compass.FragmentRouteFactory;
import com.rallazo.materialdonations.MaterialDonationsDialog;
import com.rallazo.oneplusgestures.R;

import java.util.Collection;
import java.util.List;

@com.rallazo.compass.Destination
@com.rallazo.compass.DoNotSerialize
@com.rallazo.compass.RouteFactory
public final class DonationsDestination {

    @Deprecated
    public static final Companion Companion = new Companion(null);

    /**
     * Holds no members; its constructor with a marker argument just calls the private one.
     */
    private static final class Companion {

        private Companion() {
        }

        public Companion(e.d.b.g_2 marker) {
            this();
        }

    }

    public static final class RouteFactory implements FragmentRouteFactory<DonationsDestination> {
        public static final RouteFactory INSTANCE = new RouteFactory();

        private RouteFactory() {
            super();
        }

        @Override
        public Fragment createFragment(DonationsDestination destination) {
            e.d.b.i.b(destination, "destination");
            return (Fragment) MaterialDonationsDialog.Companion.newBuilder(destination.getContext())
                    .title(R.string.pref_title_donate).successMessage(R.string.msg_donate_success)
                    .errorMessage(R.string.msg_donate_error).skus((Collection) DonationsDestination.getDonationIds())
                    .columnCount(3).create();
        }
    }

    private final Context context;

    /**
     * Product ids passed to the dialog as its SKUs; getDonationIds exposes this same list.
     */
    private static final List<String> donationIds = e.a.h.b(new String[]{"donation_beer", "donation_bigger_meal",
            "donation_burger", "donation_coffee", "donation_meal", "donation_pizza"});

    public DonationsDestination(Context context) {
        e.d.b.i.b(context, "context");
        this.context = context;
    }

    public final Context getContext() {
        return this.context;
    }

    /**
     * The same instance or the same context means equal; any other type or a different context is
     * unequal.
     */
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof DonationsDestination) {
                DonationsDestination destination = (DonationsDestination) other;

                if (e.d.b.i.a(this.context, destination.context)) return true;
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        Context context = this.context;

        return (context != null) ? context.hashCode() : 0;
    }

    public String toString() {
        return "DonationsDestination(context=" + this.context + ")";
    }

    public static final List getDonationIds() {
        return donationIds;
    }
}
