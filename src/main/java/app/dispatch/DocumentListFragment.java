package app.dispatch;

import app.docx.adapter.DocxFileAdapter;
import app.docx.adapter.ViewerTask;

import app.docx.ui.DocxFavoriteFragment;
import app.docx.ui.DocxListFragment;
import app.docx.ui.DocxRecentFragment;
import app.docx.ui.DocxFileListFragment;
import app.docx.ui.FileListFragment;
import app.docx.ui.RecentTab;

import app.base.BaseFragment;
import app.viewer.util.KeyboardHelper;
import app.storage.StoragePermissions;
import analytics.Tracker;
import app.executor2.TaskExecutor;
import strings.StringDecoder;
import debug.DebugLogger;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import word.office.pelrevik.document.docx.reader.MainActivity;
import word.office.pelrevik.document.docx.reader.R;
import word.office.pelrevik.document.docx.reader.ReaderApplication;
import word.office.pelrevik.document.docx.reader.data.DocxFileInfo;

public abstract class DocumentListFragment extends BaseFragment implements View.OnClickListener {
   public boolean initialized;

   public DocxFileAdapter adapter;
   public LinearLayout loadingLayout;
   public ImageView statusIcon;
   public TextView statusText;
   public RelativeLayout promptLayout;
   public RelativeLayout retryLayout;
   public View overlayView;
   public final int scrollThreshold = ReaderApplication.getInstance().getResources().getDimensionPixelSize(2131165465);
   public ImageView scrollHint;
   public RelativeLayout placeholderLayout;
   public MainActivity mainActivity;
   public int pendingCount = 0;
   public int pendingPosition = -1;

   public abstract int getTabType();

   public abstract RecyclerView getRecyclerView();

   public abstract void onLoadStateChanged(int count, boolean loaded);

   public abstract void setDocuments(ArrayList<DocxFileInfo> files, int mode);

   public abstract void onItemClicked(int position, @NonNull DocxFileInfo file);

   public abstract void onItemAction(int position, int action, @NonNull DocxFileInfo file);

   public abstract void onFileSelected(@NonNull DocxFileInfo file);

   public abstract void onFileRemoved(@NonNull DocxFileInfo file);

   public final HashMap<Integer, String> tabStates = new HashMap<>();
   public boolean tab1Hint = false, tab2Hint = false, tab3Hint = false;
   public boolean tab1Animate = true, tab2Animate = true, tab3Animate = true;
   public boolean firstLayoutAnimate = true;
   public Boolean lastBottomState = null;

   @Override
   public void onAttach(@NonNull Context context) {
      super.onAttach(context);
      if (context instanceof MainActivity) mainActivity = (MainActivity) context;
   }

   @Override
   public final void onStart() {
      super.onStart();
      showHintIfNeeded();
   }

   public final void showHintIfNeeded() {
      if (!isAdded()) return;
      if (getActivity() == null || !(getActivity() instanceof MainActivity)) return;
      if (((MainActivity) getActivity()).searchMode) return;

      int tab = ((MainActivity) getActivity()).currentTab;
      if ((tab == 1 && tab1Hint) || (tab == 2 && tab2Hint) || (tab == 3 && tab3Hint)) {
         if (overlayView != null && overlayView.getVisibility() == View.VISIBLE) return;
         showEmpty();
      }
   }

   public final int getCurrentTab() {
      if (getActivity() != null && getActivity() instanceof MainActivity) {
         return ((MainActivity) getActivity()).currentTab;
      }
      return -1;
   }

   public final int getTabIndex() {
      if (this instanceof DocxFileListFragment) return 0;
      else if (this instanceof RecentTab) return 1;
      else if (this instanceof DocxFavoriteFragment) return 2;
      else if (this instanceof DocxRecentFragment) return 3;
      else if (this instanceof DocxListFragment) return 4;
      else if (this instanceof FileListFragment) return 5;
      return -1;
   }

   public final void hideHint() {
      if (overlayView != null) overlayView.setVisibility(View.GONE);
      if (getActivity() != null && getActivity() instanceof MainActivity) {
         switch (((MainActivity) getActivity()).currentTab) {
            case 1:
               tab1Hint = false;
               break;
            case 2:
               tab2Hint = false;
               break;
            case 3:
               tab3Hint = false;
               break;
         }
      }
   }

   public final void playLayoutAnimation(final RecyclerView recyclerView) {
      if (recyclerView == null || !isAdded()) return;
      Context context = getContext();
      if (context != null) {
         try {
            LayoutAnimationController animation = AnimationUtils.loadLayoutAnimation(context, 2130772006);
            recyclerView.setLayoutAnimation(animation);
         } catch (Exception e) {
            e.printStackTrace();
         }
      }
   }

   public int listHeight = 0;
   public int paddingPx = 0;
   public int itemHeightPx = 0;

   public final boolean isListScrollable() {
      RecyclerView recyclerView = getRecyclerView();
      if (recyclerView == null || !getRecyclerView().isAttachedToWindow()) return false;
      if (listHeight == 0) listHeight = getRecyclerView().getHeight();
      if (paddingPx == 0) paddingPx = getResources().getDimensionPixelSize(2131165465);
      try {
         if (getRecyclerView().canScrollVertically(1) || getRecyclerView().canScrollVertically(-1)) {
            if (itemHeightPx == 0)
               itemHeightPx = getResources().getDimensionPixelSize(2131165483);
            int contentHeight = adapter != null ? adapter.files.size() * itemHeightPx + 10 : 0;
            return contentHeight > listHeight + paddingPx;
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
      return false;
   }

   public final boolean isHintShown() {
      FragmentActivity activity = getActivity();
      if (activity != null && getActivity() instanceof MainActivity) {
         int tabIndex = ((MainActivity) getActivity()).currentTab;

         switch (tabIndex) {
            case 1:
               return tab1Hint;
            case 2:
               return tab2Hint;
            case 3:
               return tab3Hint;
         }
      }
      return overlayView == null || overlayView.getVisibility() == View.VISIBLE;
   }

   public final void updateBottomMargin() {
      boolean isPromptVisible = promptLayout != null && promptLayout.getVisibility() == View.VISIBLE;

      if (lastBottomState != null && lastBottomState == isPromptVisible) {
         return;
      }
      lastBottomState = isPromptVisible;

      if (getActivity() instanceof MainActivity) {
         MainActivity mainActivity = (MainActivity) getActivity();

         if (mainActivity.floatingView != null) {
            ViewGroup.LayoutParams params = mainActivity.floatingView.getLayoutParams();

            if (params instanceof ViewGroup.MarginLayoutParams) {
               ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;

               if (mainActivity.defaultBottomMargin == -1) {
                  mainActivity.defaultBottomMargin = mainActivity.getResources().getDimensionPixelSize(2131165305);
               }

               int newBottomMargin = mainActivity.defaultBottomMargin;
               if (isPromptVisible) {
                  newBottomMargin += mainActivity.getResources().getDimensionPixelSize(2131165510);
               }

               if (marginParams.bottomMargin != newBottomMargin) {
                  marginParams.bottomMargin = newBottomMargin;
                  mainActivity.floatingView.setLayoutParams(marginParams);
               }
            }
         }
      }
   }

   public final void loadDocuments(String query, boolean isUser) {
      if (adapter != null) {
         adapter.mainHandler.removeCallbacks(adapter.resetHighlightTask);

         if (adapter.highlightFile != null) {
            ArrayList<DocxFileInfo> currentFiles = adapter.files;
            if (currentFiles != null) {
               int oldIndex = currentFiles.indexOf(adapter.highlightFile);

               if (oldIndex != -1) {
                  adapter.highlightFile.setHighlightOnce(false);
                  adapter.notifyItemChanged(oldIndex, DocxFileAdapter.HIGHLIGHT_PAYLOAD);
                  adapter.highlightFile = null;
               }
            }
         }

         TaskExecutor.getInstance().execute(new ViewerTask(adapter, query, isUser));
      }
   }

   public final Handler handler = new Handler();
   public final Runnable hideDelayTask = new Runnable() {
      @Override
      public void run() {
         if (getActivity() != null && getActivity() instanceof MainActivity)
            ((MainActivity) getActivity()).setScrollTopVisible(getTabIndex(), false);
      }
   };

   @Override
   public final void onClick(View v) {
      int id = v.getId();
      if (id == R.id.manual_scan_btn) {
         if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).startScan(0);
         String event = StringDecoder.decode("", "");
         Tracker.logEvent(getActivity(), StringDecoder.decode("", ""), event);
      } else if (id == R.id.start_scan_btn) {
         if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).startScan(3);
         String event = StringDecoder.decode("", "");
         Tracker.logEvent(getActivity(), StringDecoder.decode("", ""), event);
      } else if (id == R.id.btn_retry) {
         if (getActivity() instanceof MainActivity) ((MainActivity) getActivity()).startScan(4);
         String event = StringDecoder.decode("", "");
         Tracker.logEvent(getActivity(), StringDecoder.decode("", ""), event);
      }
   }

   public boolean needsScrollFix = false;

   public final void scrollToTop() {
      RecyclerView rv = getRecyclerView();
      if (rv == null || !rv.isAttachedToWindow() || !isAdded()) return;

      try {
         rv.stopNestedScroll();

         if (rv.getChildCount() > 0) {
            RecyclerView.ViewHolder topHolder = rv.getChildViewHolder(rv.getChildAt(0));
            int minVisible = topHolder != null ? topHolder.getLayoutPosition() : -1;

            RecyclerView.ViewHolder bottomHolder = rv.getChildViewHolder(rv.getChildAt(rv.getChildCount() - 1));
            int maxVisible = bottomHolder != null ? bottomHolder.getLayoutPosition() : -1;

            int visibleRange = maxVisible - minVisible;

            // near the top: scroll smoothly, otherwise jump closer first and finish afterwards
            if (minVisible >= 0 && minVisible < rv.getChildCount() && minVisible <= visibleRange * 2) {
               rv.smoothScrollToPosition(0);
               if (getActivity() != null && getActivity() instanceof MainActivity)
                  ((MainActivity) getActivity()).appBarLayout.setExpanded(true, true);
               return;
            }

            RecyclerView.LayoutManager layoutManager = rv.getLayoutManager();
            if (layoutManager != null) {
               if (visibleRange > 0 && visibleRange < layoutManager.getItemCount()) {
                  ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(visibleRange, 0);
               }

               rv.postDelayed(new DispatchTask(0, this, rv), 1);
            }
         }
      } catch (Exception e) {
         e.printStackTrace();
      }
   }

   public final void animateOnScroll(RecyclerView recyclerView, int dy) {
      boolean shouldAnimate = (getCurrentTab() == 1 && tab1Animate) ||
            (getCurrentTab() == 2 && tab2Animate) ||
            (getCurrentTab() == 3 && tab3Animate);

      if (shouldAnimate) {
         recyclerView.scheduleLayoutAnimation();
      }

      if (dy > 0) {
         if (getCurrentTab() == 1) {
            tab1Animate = false;
         } else if (getCurrentTab() == 2) {
            tab2Animate = false;
         } else if (getCurrentTab() == 3) {
            tab3Animate = false;
         }
      }
   }

   public final void animateFirstLayout(RecyclerView recyclerView) {
      if (firstLayoutAnimate) {
         recyclerView.scheduleLayoutAnimation();
         firstLayoutAnimate = false;
      }
   }

   @Override
   public final void onDestroy() {
      if (adapter != null) adapter.mainHandler.removeCallbacks(adapter.resetHighlightTask);
      super.onDestroy();
   }

   @Override
   public final void onDetach() {
      handler.removeCallbacks(hideDelayTask);
      super.onDetach();
      StringDecoder.decode("", "");
      DebugLogger.log();
   }

   @Override
   public final void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      if (getRecyclerView() != null) {
         getRecyclerView().post(new Runnable() {
            @Override
            public void run() {
               listHeight = getRecyclerView().getHeight();
            }
         });
      }
   }

   public final void resetHints() {
      showEmpty();
      tab1Hint = true;
      tab2Hint = true;
      tab3Hint = true;
   }

   public final void showEmpty() {
      if (adapter != null) {
         adapter.files.clear();
         adapter.notifyDataSetChanged();
      }
      if (overlayView != null) overlayView.setVisibility(View.VISIBLE);
      if (loadingLayout != null) loadingLayout.setVisibility(View.INVISIBLE);
      if (retryLayout != null) retryLayout.setVisibility(View.GONE);
      if (promptLayout != null) promptLayout.setVisibility(View.GONE);
      updateBottomMargin();
   }

   public final void updateViewState(boolean showEmpty, boolean animate) {
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      Objects.toString(getActivity());
      StringDecoder.decode("", "");
      Objects.toString(getContext());
      StringDecoder.decode("", "");
      StringDecoder.decode("", "");
      DebugLogger.log();
      if (getActivity() == null || getContext() == null || !isAdded()) return;

      if (scrollHint != null && getRecyclerView() != null && getRecyclerView().isAttachedToWindow() && animate)
         updateBanner(false);
      if (loadingLayout == null || statusIcon == null || statusText == null) {
         updateBottomMargin();
         return;
      }
      boolean hasAccess = StoragePermissions.hasStorageAccess(getActivity());
      int pos;
      boolean isFirstTab;
      if (getActivity() instanceof MainActivity) {
         pos = mainActivity != null ? mainActivity.pagePosition : -1;
         isFirstTab = ((MainActivity) getActivity()).currentTab == 1;
      } else {
         pos = -1;
         isFirstTab = false;
      }
      HashMap<Integer, String> map = tabStates;

      // without storage access the first tab asks the user to scan
      if (hasAccess || !isFirstTab || showEmpty) {
         if (promptLayout != null && retryLayout != null) {
            promptLayout.setVisibility(View.GONE);
            retryLayout.setVisibility(View.GONE);
         }
         if (animate) {
            loadingLayout.setVisibility(View.VISIBLE);
            if (showEmpty && pendingCount > 0) {
               Drawable icon = ContextCompat.getDrawable(getContext(), 2131231444);
               statusIcon.setImageDrawable(icon);
               statusText.setText(2131951815);
            } else {
               Drawable icon = ContextCompat.getDrawable(getContext(), 2131231442);
               statusIcon.setImageDrawable(icon);
               statusText.setText(2131952197);
            }
         } else {
            loadingLayout.setVisibility(View.GONE);
         }
         if (pos > -1 && hiddenByUser) map.put(pos, "");
      } else {
         ((TextView) getView().findViewById(R.id.txt_scan_dir))
               .setText(getString(2131951846,
                     getString(2131951931)));

         if (!animate) {
            loadingLayout.setVisibility(View.GONE);
            if (promptLayout != null && retryLayout != null) {
               promptLayout.setVisibility(View.GONE);
               retryLayout.setVisibility(View.VISIBLE);
               if (getActivity() != null && getActivity() instanceof MainActivity)
                  ((MainActivity) getActivity()).setScanPromptState(3);
               retryLayout.setOnClickListener(this);
            }
            if (pos > -1 && hiddenByUser && !TextUtils.equals(map.get(pos),
                  StringDecoder.decode("", ""))) {
               String event = StringDecoder.decode("", "");
               Tracker.logEvent(getActivity(), StringDecoder.decode("", ""), event);
               map.put(pos, StringDecoder.decode("", ""));
            }

         } else {
            if (promptLayout != null && retryLayout != null) {
               loadingLayout.setVisibility(View.GONE);
               promptLayout.setVisibility(View.VISIBLE);
               if (getActivity() != null && getActivity() instanceof MainActivity)
                  ((MainActivity) getActivity()).setScanPromptState(2);
               retryLayout.setVisibility(View.GONE);
               AppCompatTextView subTitle = (AppCompatTextView) this.promptLayout.findViewById(R.id.txt_dir_scan_sub_title);
               String scanText = subTitle.getContext().getString(2131951821);
               subTitle.setText(subTitle.getContext().getString(2131951840, scanText));
               View scanBtn = getView().findViewById(R.id.start_scan_btn);
               View manualBtn = getView().findViewById(R.id.manual_scan_btn);
               scanBtn.setOnClickListener(this);
               manualBtn.setOnClickListener(this);

               if (pos > -1 && hiddenByUser && !TextUtils.equals(map.get(pos),
                     StringDecoder.decode("", ""))) {
                  String event = StringDecoder.decode("", "");
                  Tracker.logEvent(getActivity(), StringDecoder.decode("", ""), event);
                  map.put(pos, StringDecoder.decode("", ""));
               }
            }
         }
      }
      updateBottomMargin();
   }

   public final void updateBanner(boolean show) {
      if (getActivity() == null || !(getActivity() instanceof MainActivity)) return;
      int state = getRecyclerView().getScrollState();
      Runnable task = hideDelayTask;
      if (state == 0 && getRecyclerView().isAttachedToWindow()) {
         if (show && handler != null) {
            handler.removeCallbacks(task);
            handler.postDelayed(task, 2000);
         }
      } else {
         handler.removeCallbacks(task);
      }

      ((MainActivity) getActivity()).setScrollTopVisible(getTabIndex(), show);
   }

   public final void addScrollListener() {
      RecyclerView recyclerView = getRecyclerView();
      if (recyclerView == null || !recyclerView.isAttachedToWindow()) return;
      recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
         @Override
         public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
            Runnable task = hideDelayTask;
            if (newState == 0) {
               if (needsScrollFix) {
                  needsScrollFix = false;
                  scrollToTop();
               }

               handler.removeCallbacks(task);
               handler.postDelayed(task, 2000);
            } else {
               handler.removeCallbacks(task);
            }
         }

         @Override
         public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            int maxScrollY = recyclerView.computeVerticalScrollOffset();
            int scrollRange = recyclerView.getHeight();
            updateBanner(maxScrollY > scrollRange - scrollThreshold);
            MainActivity activity = mainActivity;

            if (activity != null && activity.searchMode) {
               long currentTime = System.currentTimeMillis();
               if (currentTime - activity.searchModeStartTime > 1000) {
                  KeyboardHelper.hideKeyboard(activity.searchInput);
               }
            }

            boolean isScrollingUp = dy > 0;
            if (adapter != null) {
               if (isScrollingUp) {
                  adapter.animationsDisabled = false;
               } else {
                  adapter.animationsDisabled = true;
               }
            }

            if (getActivity() != null && getActivity() instanceof MainActivity) {
               MainActivity ma = (MainActivity) getActivity();

               if (!ma.searchMode && !ma.selectMode && dy > 0) {
                  if (ma.floatingTipShown && ma.floatingTipAutoHide) {
                     ma.showFloatingTip(false);
                  }
               }
            }
         }
      });
   }
}
