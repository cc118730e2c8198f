/*
 * Serializes the event with the shared Gson and saves the JSON as the session. The activity
 * argument is not kept.
 */
package unnamed;

public class EventSendRunnable implements Runnable 
{
    public final CatalogResponse event;

    public EventSendRunnable(FontActivity activity, CatalogResponse event) 
    {
        this.event = event;
    }

    @Override
    public void run() 
    {
        AppPreferences.getInstance().saveSession(FontConfigManager.getInstance().getGson().toJson(event));
    }
}
