/*
 * Request handle that can be enqueued at a priority with a success or failure callback, run
 * directly, or cancelled.
 */
package unnamed;

public interface Call<T> {

    interface Callback<T> {
        void onFailure(Exception exc);

        void onResponse(T response);
    }

    void cancel();

    void enqueue(LoadPriority loadPriority, Callback<? super T> callback);

    void execute();

    Class<T> getResponseType();

    DataSource2 getRequest();
}
