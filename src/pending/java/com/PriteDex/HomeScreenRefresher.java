/*
 * Runnable that has the holder's owner reload its data, update its views and refresh its layout,
 * in that order.
 */
package com.PriteDex;

public final class HomeScreenRefresher implements Runnable {
    public final HomeScreen.Holder holder;

    public HomeScreenRefresher(HomeScreen.Holder holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        HomeScreen.Holder holder = this.holder;
        holder.owner.reloadData();
        holder.owner.updateViews();
        holder.owner.refreshLayout();
    }
}
