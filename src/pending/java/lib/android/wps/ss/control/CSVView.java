/*
 * Shows CSV data through the inherited ExcelView with a bottom bar height of 0, and runs relayout
 * once after construction and again after each refresh.
 */
package lib.android.wps.ss.control;

import android.app.Activity;

import lib.android.wps.ss.model.baseModel.SpreadsheetModel;

import callback.ViewCallback;

public class CSVView extends ExcelView {
	

	public CSVView(Activity context, String path,SpreadsheetModel model,ViewCallback callback) {
		super(context, path, model, callback);
		super.relayout();
	}
	

	@Override
	public final void refresh() {
		super.refresh();
		super.relayout();
	}
	
	@Override
	public int getBottomBarHeight(){
		return 0;
	}
}
