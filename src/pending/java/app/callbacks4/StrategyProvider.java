/*
 * Chooses a ValueProvider for a given Glide data source.
 */
package app.callbacks4;

import com.bumptech.glide.load.DataSource;

public interface StrategyProvider<R>  {
     ValueProvider getStrategy(DataSource source);
}
