package app.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import analytics.EventTracker;
import app.functions.NullaryFunction;
import app.listener.FileOperationListener;
import strings.StringDecoder;
import info.AppInfo;
import databinding.ActivityImgPreviewBinding;
import bindings.PdfBlankCreateBinding;

import word.office.pelrevik.document.docx.reader.feature.createpdf.PDFBlankCreateActivity;
import word.office.pelrevik.document.docx.reader.feature.createpdf.widget.PdfColorCircleView;
import word.office.docxviewer.document.docx.reader.ui.ImgPreviewActivity;
import word.office.pelrevik.document.docx.reader.ui.view.ProgressView;

public final class ViewBinderFactory implements NullaryFunction {
    public final int kind;
    public final Object target;

    public ViewBinderFactory(Object task, int type) {
        this.kind = type;
        this.target = task;
    }

    @Override
    public final Object invoke() {
        String resourceName;
        switch (this.kind) {
            case 0:

                FileInfoDialog fileInfoDialog = ((FileInfoDialog.DeleteAction) target).dialog;
                fileInfoDialog.isActive = false;
                EventTracker.logEvent(StringDecoder.decode("", ""));
                FileOperationListener fileOperationListener = fileInfoDialog.actionListener;
                if (fileOperationListener != null) {
                    fileOperationListener.onFileDeleted(fileInfoDialog.fileInfo);
                }
                fileInfoDialog.cancel();
                return null;
            case 1:

                View inflate = LayoutInflater.from((PDFBlankCreateActivity) this.target).inflate(2131623980, null, false);
                int missingId = 2131427493;
                AppCompatImageView appCompatImageView = (AppCompatImageView) AppInfo.findChildView(2131427493, inflate);
                if (appCompatImageView != null) {
                    missingId = 2131428664;
                    ConstraintLayout constraintLayout = (ConstraintLayout) AppInfo.findChildView(2131428664, inflate);
                    if (constraintLayout != null) {
                        missingId = 2131428665;
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) AppInfo.findChildView(2131428665, inflate);
                        if (constraintLayout2 != null) {
                            missingId = 2131428666;
                            ConstraintLayout constraintLayout3 = (ConstraintLayout) AppInfo.findChildView(2131428666, inflate);
                            if (constraintLayout3 != null) {
                                missingId = 2131428667;
                                ConstraintLayout constraintLayout4 = (ConstraintLayout) AppInfo.findChildView(2131428667, inflate);
                                if (constraintLayout4 != null) {
                                    missingId = 2131428668;
                                    FrameLayout frameLayout = (FrameLayout) AppInfo.findChildView(2131428668, inflate);
                                    if (frameLayout != null) {
                                        missingId = 2131428669;
                                        FrameLayout frameLayout2 = (FrameLayout) AppInfo.findChildView(2131428669, inflate);
                                        if (frameLayout2 != null) {
                                            missingId = 2131428670;
                                            AppCompatImageView appCompatImageView2 = (AppCompatImageView) AppInfo.findChildView(2131428670, inflate);
                                            if (appCompatImageView2 != null) {
                                                missingId = 2131428671;
                                                AppCompatImageView appCompatImageView3 = (AppCompatImageView) AppInfo.findChildView(2131428671, inflate);
                                                if (appCompatImageView3 != null) {
                                                    missingId = 2131428672;
                                                    AppCompatImageView appCompatImageView4 = (AppCompatImageView) AppInfo.findChildView(2131428672, inflate);
                                                    if (appCompatImageView4 != null) {
                                                        missingId = 2131428673;
                                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) AppInfo.findChildView(2131428673, inflate);
                                                        if (appCompatImageView5 != null) {
                                                            missingId = 2131428674;
                                                            AppCompatImageView appCompatImageView6 = (AppCompatImageView) AppInfo.findChildView(2131428674, inflate);
                                                            if (appCompatImageView6 != null) {
                                                                missingId = 2131428675;
                                                                AppCompatImageView appCompatImageView7 = (AppCompatImageView) AppInfo.findChildView(2131428675, inflate);
                                                                if (appCompatImageView7 != null) {
                                                                    missingId = 2131428676;
                                                                    AppCompatImageView appCompatImageView8 = (AppCompatImageView) AppInfo.findChildView(2131428676, inflate);
                                                                    if (appCompatImageView8 != null) {
                                                                        missingId = 2131428677;
                                                                        LinearLayout linearLayout = (LinearLayout) AppInfo.findChildView(2131428677, inflate);
                                                                        if (linearLayout != null) {
                                                                            missingId = 2131428678;
                                                                            LinearLayout linearLayout2 = (LinearLayout) AppInfo.findChildView(2131428678, inflate);
                                                                            if (linearLayout2 != null) {
                                                                                missingId = 2131428679;
                                                                                ConstraintLayout constraintLayout5 = (ConstraintLayout) AppInfo.findChildView(2131428679, inflate);
                                                                                if (constraintLayout5 != null) {
                                                                                    missingId = 2131428680;
                                                                                    LinearLayout linearLayout3 = (LinearLayout) AppInfo.findChildView(2131428680, inflate);
                                                                                    if (linearLayout3 != null) {
                                                                                        missingId = 2131428681;
                                                                                        LinearLayout linearLayout4 = (LinearLayout) AppInfo.findChildView(2131428681, inflate);
                                                                                        if (linearLayout4 != null) {
                                                                                            missingId = 2131428682;
                                                                                            ProgressView progressView = (ProgressView) AppInfo.findChildView(2131428682, inflate);
                                                                                            if (progressView != null) {
                                                                                                missingId = 2131428683;
                                                                                                RecyclerView recyclerView = (RecyclerView) AppInfo.findChildView(2131428683, inflate);
                                                                                                if (recyclerView != null) {
                                                                                                    missingId = 2131428684;
                                                                                                    AppCompatTextView appCompatTextView = (AppCompatTextView) AppInfo.findChildView(2131428684, inflate);
                                                                                                    if (appCompatTextView != null) {
                                                                                                        missingId = 2131428685;
                                                                                                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) AppInfo.findChildView(2131428685, inflate);
                                                                                                        if (appCompatTextView2 != null) {
                                                                                                            missingId = 2131428686;
                                                                                                            AppCompatTextView appCompatTextView3 = (AppCompatTextView) AppInfo.findChildView(2131428686, inflate);
                                                                                                            if (appCompatTextView3 != null) {
                                                                                                                missingId = 2131428687;
                                                                                                                AppCompatTextView appCompatTextView4 = (AppCompatTextView) AppInfo.findChildView(2131428687, inflate);
                                                                                                                if (appCompatTextView4 != null) {
                                                                                                                    missingId = 2131428688;
                                                                                                                    AppCompatTextView appCompatTextView5 = (AppCompatTextView) AppInfo.findChildView(2131428688, inflate);
                                                                                                                    if (appCompatTextView5 != null) {
                                                                                                                        missingId = 2131428689;
                                                                                                                        AppCompatTextView appCompatTextView6 = (AppCompatTextView) AppInfo.findChildView(2131428689, inflate);
                                                                                                                        if (appCompatTextView6 != null) {
                                                                                                                            missingId = 2131428690;
                                                                                                                            AppCompatTextView appCompatTextView7 = (AppCompatTextView) AppInfo.findChildView(2131428690, inflate);
                                                                                                                            if (appCompatTextView7 != null) {
                                                                                                                                missingId = 2131428691;
                                                                                                                                AppCompatTextView appCompatTextView8 = (AppCompatTextView) AppInfo.findChildView(2131428691, inflate);
                                                                                                                                if (appCompatTextView8 != null) {
                                                                                                                                    missingId = 2131428692;
                                                                                                                                    AppCompatTextView appCompatTextView9 = (AppCompatTextView) AppInfo.findChildView(2131428692, inflate);
                                                                                                                                    if (appCompatTextView9 != null) {
                                                                                                                                        missingId = 2131428693;
                                                                                                                                        AppCompatTextView appCompatTextView10 = (AppCompatTextView) AppInfo.findChildView(2131428693, inflate);
                                                                                                                                        if (appCompatTextView10 != null) {
                                                                                                                                            missingId = 2131428694;
                                                                                                                                            PdfColorCircleView pdfColorCircleView = (PdfColorCircleView) AppInfo.findChildView(2131428694, inflate);
                                                                                                                                            if (pdfColorCircleView != null) {
                                                                                                                                                missingId = 2131428695;
                                                                                                                                                PdfColorCircleView pdfColorCircleView2 = (PdfColorCircleView) AppInfo.findChildView(2131428695, inflate);
                                                                                                                                                if (pdfColorCircleView2 != null) {
                                                                                                                                                    missingId = 2131428696;
                                                                                                                                                    PdfColorCircleView pdfColorCircleView3 = (PdfColorCircleView) AppInfo.findChildView(2131428696, inflate);
                                                                                                                                                    if (pdfColorCircleView3 != null) {
                                                                                                                                                        missingId = 2131428697;
                                                                                                                                                        PdfColorCircleView pdfColorCircleView4 = (PdfColorCircleView) AppInfo.findChildView(2131428697, inflate);
                                                                                                                                                        if (pdfColorCircleView4 != null) {
                                                                                                                                                            missingId = 2131428698;
                                                                                                                                                            PdfColorCircleView pdfColorCircleView5 = (PdfColorCircleView) AppInfo.findChildView(2131428698, inflate);
                                                                                                                                                            if (pdfColorCircleView5 != null) {
                                                                                                                                                                missingId = 2131429112;
                                                                                                                                                                View findView = AppInfo.findChildView(2131429112, inflate);
                                                                                                                                                                if (findView != null) {
                                                                                                                                                                    missingId = 2131429322;
                                                                                                                                                                    AppCompatTextView appCompatTextView11 = (AppCompatTextView) AppInfo.findChildView(2131429322, inflate);
                                                                                                                                                                    if (appCompatTextView11 != null) {
                                                                                                                                                                        missingId = 2131429389;
                                                                                                                                                                        View findView2 = AppInfo.findChildView(2131429389, inflate);
                                                                                                                                                                        if (findView2 != null) {
                                                                                                                                                                            return new PdfBlankCreateBinding((ConstraintLayout) inflate, appCompatImageView, constraintLayout, constraintLayout4, frameLayout, frameLayout2, appCompatImageView2, appCompatImageView4, appCompatImageView5, appCompatImageView6, appCompatImageView7, linearLayout2, progressView, recyclerView, appCompatTextView, appCompatTextView2, appCompatTextView6, appCompatTextView8, pdfColorCircleView, pdfColorCircleView2, pdfColorCircleView3, pdfColorCircleView4, pdfColorCircleView5, findView, findView2);
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                resourceName = inflate.getResources().getResourceName(missingId);
                throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
            default:

                View inflate2 = ((ImgPreviewActivity) this.target).getLayoutInflater().inflate(2131623974, null, false);
                int previewMissingId = 2131427661;
                AppCompatTextView appCompatTextView12 = (AppCompatTextView) AppInfo.findChildView(2131427661, inflate2);
                if (appCompatTextView12 != null) {
                    previewMissingId = 2131428192;
                    AppCompatImageView appCompatImageView9 = (AppCompatImageView) AppInfo.findChildView(2131428192, inflate2);
                    if (appCompatImageView9 != null) {
                        previewMissingId = 2131428723;
                        AppCompatTextView appCompatTextView13 = (AppCompatTextView) AppInfo.findChildView(2131428723, inflate2);
                        if (appCompatTextView13 != null) {
                            ConstraintLayout constraintLayout6 = (ConstraintLayout) inflate2;
                            previewMissingId = 2131428895;
                            AppCompatImageView appCompatImageView10 = (AppCompatImageView) AppInfo.findChildView(2131428895, inflate2);
                            if (appCompatImageView10 != null) {
                                previewMissingId = 2131429100;
                                View findView3 = AppInfo.findChildView(2131429100, inflate2);
                                if (findView3 != null) {
                                    previewMissingId = 2131429101;
                                    View findView4 = AppInfo.findChildView(2131429101, inflate2);
                                    if (findView4 != null) {
                                        previewMissingId = 2131429367;
                                        LinearLayout linearLayout5 = (LinearLayout) AppInfo.findChildView(2131429367, inflate2);
                                        if (linearLayout5 != null) {
                                            previewMissingId = 2131429370;
                                            ViewPager2 viewPager2 = (ViewPager2) AppInfo.findChildView(2131429370, inflate2);
                                            if (viewPager2 != null) {
                                                previewMissingId = 2131429389;
                                                View findView5 = AppInfo.findChildView(2131429389, inflate2);
                                                if (findView5 != null) {
                                                    return new ActivityImgPreviewBinding(constraintLayout6, appCompatTextView12, appCompatImageView9, appCompatTextView13, appCompatImageView10, findView3, findView4, linearLayout5, viewPager2, findView5);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                resourceName = inflate2.getResources().getResourceName(previewMissingId);
                throw new NullPointerException(StringDecoder.decode("", "").concat(resourceName));
        }
    }
}
