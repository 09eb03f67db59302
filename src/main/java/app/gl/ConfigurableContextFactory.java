package app.gl;

/**
 * Always passes 2 as the second ConfigChooser argument; only the boolean varies.
 */
public class ConfigurableContextFactory extends ConfigChooser {
    public ConfigurableContextFactory(boolean context) {
        super(context, 2);
    }
}
