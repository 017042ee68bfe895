package app.results;

import data.ResultData;

public interface ResultCallback {
    void onResult(ResultData data);
}
