/*
 * Generic callback pair for load results: one for failures, one for a ready resource of type R.
 */
package unnamed;

public interface RequestListener<R> {
    boolean onLoadFailed(LoadException e, Object model, Target2<R> target, boolean isFirstResource);

    boolean onResourceReady(R resource, Object model, Target2<R> target, DataSource2 dataSource,
                            boolean isFirstResource);
}
