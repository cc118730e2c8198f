package unnamed;

/** Supplies the given options, or new ones if none were given. */
public class DefaultOptionsBuilder implements ImageLoader.OptionsFactory {

  public final LoadOptions defaults;

  public DefaultOptionsBuilder(ImageLoaderBuilder builder, LoadOptions defaults) {
       super();
    this.defaults = defaults;
  }

  @Override
  public LoadOptions build() {
    // Null defaults yields a new LoadOptions on every call; the builder argument is ignored.
    return defaults != null ? defaults : new LoadOptions();
  }
}
