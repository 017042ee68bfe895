/*
 * Runnable that holds three untyped arguments whose meaning depends on kind; run casts them and
 * performs one of seven actions. Kinds 0 to 2 forward to static methods. Kind 3 sends two strings
 * over a message channel. Kind 4 starts PAGSdk initialization. Kind 5 opens the free-text edit
 * panel for a view that is being edited. Any other kind hands key data and a KeyEvent's time to a
 * Flutter embedding object.
 */
package app.tasks3;

import app.ads.pangle.InitListener;
import app.ads.pangle.PangleAdapter;
import app.analytics.RequestSender;
import app.core.CallbackSet;
import app.core.RequestConfig;
import app.functions.NullaryFunction;
import app.functions.UnaryFunction;
import app.preview.PreviewFreeTextListener;
import app.preview.listener.FreeTextListener;
import strings.StringDecoder;

import com.bytedance.sdk.openadsdk.api.init.PAGConfig;
import com.bytedance.sdk.openadsdk.api.init.PAGSdk;
import com.inmobi.media.S0_2;
import com.inmobi.media.l2_2;
import com.inmobi.media.r2_2;
import com.inmobi.media.v6_2;

import android.app.Activity;
import android.graphics.RectF;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;

import io.flutter.embedding.android.KeyboardMap;

import java.util.Arrays;

import messaging.RequestQueue;

import lib.android.pdfeditor.FreeTextController;
import lib.android.pdfeditor.FreeTextEditCallback;
import lib.android.pdfeditor.viewer.PDFPreviewActivity;
import lib.android.text.PDFFreeTextEditView;

public final class MultiActionTask implements Runnable {

   public final Object first;
   public final Object third;
   public final Object second;

   final public int kind;

   public MultiActionTask(int kind, Object first, Object second, Object third) {
       this.kind = kind;
       this.first = first;
       this.second = second;
       this.third = third;
   }



   @Override
   public void run() {
      switch(this.kind) {
          case 0:
              S0_2.a(((S0_2)this.first),
                  ((NullaryFunction)this.second), ((UnaryFunction)this.third));
              return;
      case 1:
          r2_2.a(((l2_2)this.first),
              ((r2_2)this.second), ((Handler)this.third));
          return;
          case 2:

          String str=(String)this.second;
          String str2=(String)this.third;
              v6_2.a(((v6_2)this.first),
                  str, str2);
              return;
          case 3:
              // The strings are sent as a two-element list in the order second, then third.
              String[] tra=new String[]{(String)this.second,(String)this.third};
              RequestSender rs=(RequestSender)this.first;
              try {
                  RequestQueue messenger = rs.getConfig();
                  // The channel name is decoded from an encoded literal each time this kind runs.
                  String channelName = StringDecoder.decode("PWVPLgNsRXQ8ZR4uP2kvZTtue0YbdSB0J3I5cCZBMml3c1xuAUVIdDphKGE7YQ==", "ygGcBxVB");
                  RequestConfig codec = RequestSender.Companion.getClientLazy().getValue();
                  // The reply handler ignores any reply. An exception from building or sending is
                  // caught and printed, so the caller never sees a failure.
                  new CallbackSet(messenger, channelName, codec, null).send(Arrays.asList(tra), reply -> { });
              } catch (Exception e) {
                  e.printStackTrace();
              }
              return;
          case 4:
              Activity ar=(Activity)(this.first);
              // PAGSdk.init gets the application context rather than the activity, while the
              // completion callback receives the activity itself.
              PAGSdk.init(ar.getApplicationContext(), (PAGConfig)this.second, new PangleAdapter.InitCallback((InitListener)this.third, ar));
              return;
          case 5:
              FreeTextController ps=(FreeTextController)(this.first);

          PDFFreeTextEditView t = (PDFFreeTextEditView) second;
          // The panel opens only for a view that is attached, visible and currently editing;
          // otherwise this kind does nothing.
          if (t.isAttachedToWindow() && t.getVisibility() == View.VISIBLE && t.isEditing()) {
              int[] owHost = new int[2];
              // The frame is shifted by the container's on-screen origin. A frame at left 20, top
              // 30 in a container at screen position (0, 200) ends at left 20, top 230.
              ps.container.getLocationOnScreen(owHost);

              RectF rect = t.getFrame();
              rect.offset(owHost[0], owHost[1]);


              int textColor=t.getTextColor();
              t.getOriginFontSize();

              // The callback is stored on the preview activity before showTextEditPanel runs, so
              // it is already set when the panel opens.
              FreeTextEditCallback cb = new FreeTextEditCallback(ps, t);
              // The third argument must be a PreviewFreeTextListener; otherwise the cast throws
              // when this kind runs.
              PDFPreviewActivity activity = ((PreviewFreeTextListener) (FreeTextListener) third).activity;
              activity.freeTextCallback=cb;

              PDFPreviewActivity.showTextEditPanel(activity,rect, textColor);
          }

              return;
          default:
              io.flutter.embedding.android.b_2 b=(io.flutter.embedding.android.b_2)(this.first);

          KeyboardMap.a_2 eventKS = (KeyboardMap.a_2)(this.second);

          boolean attemptRestoreInputState = false;

         // Only the event time is read from the KeyEvent; the other two values come from the
         // KeyboardMap entry.
         KeyEvent ke=(KeyEvent)(this.third);

          b.c(attemptRestoreInputState, eventKS.b,eventKS.a, ke.getEventTime());

      }

   }
}
