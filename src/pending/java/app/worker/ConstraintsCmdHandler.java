package app.worker;

import app.tracking.ConstraintsSource;

import android.content.Context;

import androidx.work.impl.constraints.WorkConstraintsTracker;
import androidx.work.Logger;

import app.support2.AppUtils;

public final class ConstraintsCmdHandler {

    static {
        Logger.tagWithPrefix("ConstraintsCmdHandler");
    }

    public final Context mContext;
    public final int mStartId;
    public final AppUtils mTaskExecutor;
    public final WorkConstraintsTracker mConstraintsTracker;

    public ConstraintsCmdHandler(Context context, AppUtils taskExecutor, int startId, WorkEnvironment workEnvironment) {
        mContext = context;
        mStartId = startId;
        mTaskExecutor = taskExecutor;
        ConstraintsSource appInFront = workEnvironment.workManager.constraintsSource;
        mConstraintsTracker = new WorkConstraintsTracker(appInFront);
    }}
