/*
 * Connects an appcompat menu to a NavigationBarMenuView. h attaches the menu, and l and i save and
 * restore the selected item and badge configurations through SavedState. d refreshes the existing
 * item views in place, or hands off to menuView.a() when the views no longer fit the menu.
 * menuView must be assigned before h, i, l or d do any work, and d returns at once while
 * suppressUpdates is set.
 */
package unnamed;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.transition.AutoTransition;

import com.google.android.material.navigation.NavigationBarDividerView;
import com.google.android.material.navigation.NavigationBarItemView;
import com.google.android.material.navigation.NavigationBarMenuView;
import com.google.android.material.navigation.NavigationBarSubheaderView;

public final class NavigationBarPresenter implements androidx.appcompat.view.menu.j {
    public NavigationBarMenuView menuView;
    /**
     * When true, d returns without touching the menu view.
     */
    public boolean suppressUpdates;
    /**
     * Returned unchanged by getId; nothing in this class assigns it.
     */
    public int presenterId;

    @Override
    public final void c(androidx.appcompat.view.menu.f menu, boolean allMenusAreClosing) {
    }

    @Override
    public final boolean e() {
        return false;
    }

    @Override
    public final boolean g(androidx.appcompat.view.menu.h menuItem) {
        return false;
    }

    @Override
    public final int getId() {
        return presenterId;
    }

    @Override
    public final void h(Context context, androidx.appcompat.view.menu.f menu) {
        menuView.b(menu);
    }

    @Override
    public final void i(Parcelable parcelable) {
        if (parcelable instanceof SavedState) {
            NavigationBarMenuView navigationBarMenuView = menuView;
            SavedState savedState = (SavedState) parcelable;
            int savedItemId = savedState.selectedItemId;

            // Update selected item if present in the menu.
            int menuSize = navigationBarMenuView.N.items.size();
            // If no item has the saved id, the loop ends without a match and i, j and the checked
            // item stay as they were.
            for (int index = 0; index < menuSize; index++) {
                MenuItem item = navigationBarMenuView.N.getItem(index);
                if (savedItemId == item.getItemId()) {
                    navigationBarMenuView.i = savedItemId;
                    navigationBarMenuView.j = index;
                    navigationBarMenuView.setCheckedItem(item);
                    // Stops at the first item with that id, so a duplicated id selects the lowest
                    // index.
                    break;
                }
            }

            Context context = navigationBarMenuView.getContext();
            SparseArray savedBadgeStates = savedState.badgeStates;
            // Presized copy of the saved map in which each config becomes an ItemBadge built with
            // the menu view's context; null configs stay null.
            SparseArray restoredBadgeStates = new SparseArray(savedBadgeStates.size());
            for (int index = 0; index < savedBadgeStates.size(); index++) {
                int key = savedBadgeStates.keyAt(index);
                ItemBadgeConfig.SavedValues badgeState = (ItemBadgeConfig.SavedValues) savedBadgeStates.valueAt(index);
                restoredBadgeStates.put(key, badgeState != null ? new ItemBadge(context, badgeState) : null);
            }

            SparseArray<ItemBadge> existingBadgeStates = navigationBarMenuView.w;
            for (int index = 0; index < restoredBadgeStates.size(); index++) {
                int key = restoredBadgeStates.keyAt(index);
                // Badges already in w win: for saved keys 5 and 7 with key 5 already present, only
                // 7 is appended.
                if (existingBadgeStates.indexOfKey(key) < 0) {
                    existingBadgeStates.append(key, (ItemBadge) restoredBadgeStates.get(key));
                }
            }

            // Add badges to menu item views that are currently present in the menu.
            MenuEntryView[] buttons = navigationBarMenuView.h;
            // h is null before item views exist; the restored badges are then only stored in w.
            if (buttons != null) {
                for (MenuEntryView entryView : buttons) {
                    if (entryView instanceof NavigationBarItemView) {
                        NavigationBarItemView itemView = (NavigationBarItemView) entryView;
                        // Badges are matched by view id, so a view whose id has no key in w keeps
                        // whatever badge it had.
                        ItemBadge badge = existingBadgeStates.get(itemView.getId());
                        if (badge != null) {
                            itemView.setBadge(badge);
                        }
                    }
                }
            }
        }
    }

    @Override
    public final boolean k(androidx.appcompat.view.menu.m subMenu) {
        return false;
    }

    @Override
    public final Parcelable l() {
        // Mirror of i: stores the selected id plus each badge's config.values under the same keys,
        // and i later rebuilds ItemBadge objects from those values.
        SavedState savedState = new SavedState();
        savedState.selectedItemId = menuView.getSelectedItemId();
        SparseArray<ItemBadge> badgeDrawables = menuView.getBadgeDrawables();
        ParcelableIntMap badgeStates = new ParcelableIntMap();
        for (int index = 0; index < badgeDrawables.size(); index++) {
            int key = badgeDrawables.keyAt(index);
            ItemBadge badgeDrawable = badgeDrawables.valueAt(index);
            // A null badge entry is saved as null and comes back as null.
            badgeStates.put(key, badgeDrawable != null ? badgeDrawable.config.values : null);
        }
        savedState.badgeStates = badgeStates;
        return savedState;
    }

    @Override
    public final boolean m(androidx.appcompat.view.menu.h menuItem) {
        return false;
    }

    @Override
    public final void d(boolean cleared) {
        // Checked first, so even a cleared request is ignored while suppressed.
        if (suppressUpdates) {
            return;
        }
        // A cleared menu goes straight to menuView.a() with no in-place refresh.
        if (cleared) {
            menuView.a();
            return;
        }
        NavigationBarMenuView navigationBarMenuView = menuView;
        NavMenuItems menuItems = navigationBarMenuView.N;
        // With no menu or no item views yet, there is nothing to refresh.
        if (menuItems == null || navigationBarMenuView.h == null) {
            return;
        }

        // Refresh the menu items without triggering a nested update.
        navigationBarMenuView.M.suppressUpdates = true;
        menuItems.refresh();
        navigationBarMenuView.M.suppressUpdates = false;

        // Checked again after the refresh: if the item count no longer equals the view count, for
        // example 4 items against 3 views, a() is called instead of updating in place.
        if (navigationBarMenuView.h == null
                || navigationBarMenuView.N == null
                || navigationBarMenuView.N.items.size() != navigationBarMenuView.h.length) {
            navigationBarMenuView.a();
            return;
        }

        // Rebuild the views if an item no longer matches the kind of view showing it.
        for (int index = 0; index < navigationBarMenuView.h.length; index++) {
            // A divider item must sit in a NavigationBarDividerView; for example, a divider at
            // index 2 shown by an item view triggers a().
            if ((navigationBarMenuView.N.getItem(index) instanceof MenuDividerItem)
                    && !(navigationBarMenuView.h[index] instanceof NavigationBarDividerView)) {
                navigationBarMenuView.a();
                return;
            }
            boolean subMenuAddedWithoutSubheader =
                    navigationBarMenuView.N.getItem(index).hasSubMenu()
                            && !(navigationBarMenuView.h[index] instanceof NavigationBarSubheaderView);
            boolean noSubMenuAddedWithoutItemView =
                    !navigationBarMenuView.N.getItem(index).hasSubMenu()
                            && !(navigationBarMenuView.h[index] instanceof NavigationBarItemView);
            // Dividers skip these two tests; any other item needs a subheader view when it has a
            // submenu and an item view otherwise.
            if (!(navigationBarMenuView.N.getItem(index) instanceof MenuDividerItem)
                    && (subMenuAddedWithoutSubheader || noSubMenuAddedWithoutItemView)) {
                navigationBarMenuView.a();
                return;
            }
        }

        // The old id lets the code below detect a change; if several items are checked, the last
        // one in menu order ends up in i and j.
        int previousSelectedId = navigationBarMenuView.i;
        int menuSize = navigationBarMenuView.N.items.size();
        for (int index = 0; index < menuSize; index++) {
            MenuItem item = navigationBarMenuView.N.getItem(index);
            if (item.isChecked()) {
                navigationBarMenuView.setCheckedItem(item);
                navigationBarMenuView.i = item.getItemId();
                navigationBarMenuView.j = index;
            }
        }

        // The AutoTransition in b is passed with the menu view to androidx.transition.e.a only
        // when the selected id changed and b is set.
        if (previousSelectedId != navigationBarMenuView.i) {
            AutoTransition autoTransition = navigationBarMenuView.b;
            if (autoTransition != null) {
                androidx.transition.e.a(navigationBarMenuView, autoTransition);
            }
        }

        int currentVisibleCount = navigationBarMenuView.getCurrentVisibleContentItemCount();
        // Computed once from f_3 and the visible item count, then applied to every item view in
        // the loop below.
        boolean shifting = NavigationBarMenuView.g(navigationBarMenuView.f_3, currentVisibleCount);

        // menuSize equals h.length here, since a mismatch returned earlier.
        for (int index = 0; index < menuSize; index++) {
            navigationBarMenuView.M.suppressUpdates = true;
            navigationBarMenuView.h[index].setExpanded(navigationBarMenuView.l0);

            MenuEntryView entryView = navigationBarMenuView.h[index];
            if (entryView instanceof NavigationBarItemView) {
                NavigationBarItemView itemView = (NavigationBarItemView) entryView;
                itemView.setLabelVisibilityMode(navigationBarMenuView.f_3);
                itemView.setItemIconGravity(navigationBarMenuView.g);
                itemView.setItemGravity(navigationBarMenuView.I);
                itemView.setShifting(shifting);
            }

            if (navigationBarMenuView.N.getItem(index) instanceof androidx.appcompat.view.menu.h) {
                navigationBarMenuView.h[index].bindItem((androidx.appcompat.view.menu.h) navigationBarMenuView.N.getItem(index));
            }

            navigationBarMenuView.M.suppressUpdates = false;
        }
    }

    /**
     * The parcel layout is the selected id as an int followed by the badge map as a parcelable;
     * CREATOR reads the same two values in the same order.
     */
    public static final class SavedState implements Parcelable {
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator() {
            @Override
            public final Object createFromParcel(Parcel parcel) {
                SavedState savedState = new SavedState(0);
                savedState.selectedItemId = parcel.readInt();
                savedState.badgeStates = (ParcelableIntMap) parcel.readParcelable(SavedState.class.getClassLoader());
                return savedState;
            }

            @Override
            public final Object[] newArray(int size) {
                return new SavedState[size];
            }
        };
        public int selectedItemId;
        public ParcelableIntMap badgeStates;

        public SavedState() {
        }

        @Override
        public final int describeContents() {
            return 0;
        }

        @Override
        public final void writeToParcel(Parcel parcel, int flags) {
            parcel.writeInt(selectedItemId);
            // Written after the id, with flags 0; swapping these two writes would break the
            // matching reads in CREATOR.
            parcel.writeParcelable(badgeStates, 0);
        }

        /**
         * The int argument is ignored; CREATOR uses this form, which gives the same result as the
         * no-argument constructor.
         */
        public SavedState(int i) {
        }
    }
}
