/*
 * Holds one mutable static client shared by every reader of httpClient.
 */
package app.util.concurrent;

import okhttp3.t_2$a;

public abstract class ClientHolder {

    public static t_2$a httpClient;

}
