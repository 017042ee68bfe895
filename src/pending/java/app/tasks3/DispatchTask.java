/*
 * Runnable that selects one of three actions by kind. Kind 0 forwards four arguments to Se.b, and
 * kind 1 forwards four to kc.a. Any other kind treats the first argument as a list of p_2 specs,
 * calls d on each with the spec id from the WorkId, then passes the configuration, the database
 * and the same list to r_2.b.
 */
package app.tasks3;

import androidx.work.impl.WorkDatabase;
import androidx.work.impl.p_2;

import app.work.WorkId;

import com.inmobi.commons.core.configs.AdConfig;
import com.inmobi.media.Cc;
import com.inmobi.media.Se;
import com.inmobi.media.Te;
import com.inmobi.media.ec_2;
import com.inmobi.media.h_2;
import com.inmobi.media.kc;
import com.inmobi.media.lc;
import com.inmobi.media.tf;
import com.inmobi.media.z5_2;

import java.util.Iterator;
import java.util.List;

public final class DispatchTask implements Runnable {

   public final int kind;
   public final Object first;
   public final Object second;
   public final Object third;
   public final Object fourth;

    public DispatchTask(int kind, Object first, Object second, Object third, Object fourth) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
   public void run() {

      switch(this.kind) {
         case 0:
            Se.b(((h_2)this.first),
                 ((AdConfig)this.second),
                    (Te)this.third,
                    (z5_2)this.fourth);
            return;
        case 1:
            kc.a(((tf)this.first),
                    ((Cc)this.second),
                    (lc)this.third,
                    (ec_2)(fourth));
            return;
         default:
             List workSpecs=(List)first;
             androidx.work.a_2 config=(androidx.work.a_2)this.third;
             WorkDatabase db=(WorkDatabase) this.fourth;
             Iterator it = workSpecs.iterator();

             // Every element gets the same WorkId spec id, and each must be a p_2 or the cast
             // throws partway through the list.
             while(it.hasNext()) {
                 p_2 spec = (p_2)it.next();
                 spec.d(((WorkId)this.second).specId);
             }

             // r_2.b runs only after the loop has processed every element, and it receives the
             // same list object.
             androidx.work.impl.r_2.b(config, db, workSpecs);
      }

   }


}
