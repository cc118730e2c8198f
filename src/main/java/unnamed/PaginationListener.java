/*
 * Forwards load-more requests to a PaginationPresenter on its handler: it removes the list's last
 * item, tells the adapter that position went away, then asks the presenter to load the requested
 * page. Refresh changes are ignored.
 */
package unnamed;

public class PaginationListener implements RefreshListener {

    public final PaginationPresenter presenter;

    public PaginationListener(PaginationPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRefreshChanged(boolean refresh) {


    }

    @Override
    public void onLoadMoreRequested(final int page) {
        String TAG = PaginationPresenter.TAG;
        presenter.handler.post(new Runnable() {
            public void run() {
                try {
                    String TAG = PaginationPresenter.TAG;
                    int size = presenter.items.size();
                    // On an empty list remove(-1) throws; the catch prints it and the page is not
                    // loaded.
                    presenter.items.remove(presenter.items.size() - 1);
                    presenter.adapter.notifyItemRemoved(presenter.items.size());
                    presenter.onLoadMore(page, true);

                }catch (Throwable ex){
                    ex.printStackTrace();
                }
            }
        });
    }

}
