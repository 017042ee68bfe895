/* Stand-in for an InMobi SDK internal (InMobi is not served): the type that the billing case of
   app.tasks3.WpsFontListener hands on; it does no ad work. */
package com.inmobi.media;

public class pb_2 {
}
