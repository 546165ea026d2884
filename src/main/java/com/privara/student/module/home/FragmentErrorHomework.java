/*
 * Shows a grid of nine school subjects, each with a count of wrongly answered homework, and opens
 * a per-subject detail list when a cell is tapped. The counts start at zero and are filled in from
 * a single server request for the current student: the response is matched to grid entries by
 * subject flag, and then the adapter is told to redraw. The isLoading flag drops overlapping
 * requests. The responseWrongHomework field records whether a load has ever succeeded, so showing
 * the fragment again only refetches while it is still null.
 */
package com.privara.student.module.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import butterknife.BindView;

import com.privara.student.BaseActivity;
import com.privara.student.BaseFragment;
import com.privara.student.R;
import com.privara.student.manager.UserManager;
import com.privara.student.network.http.DefaultCallback;
import com.privara.student.network.http.NetworkEngine;
import com.privara.student.network.http.response.ResponseWrongHomework;

import java.util.ArrayList;
import java.util.List;

//错题作业
public class FragmentErrorHomework extends BaseFragment {
    public static FragmentErrorHomework newInstance() {
        return new FragmentErrorHomework();
    }

    private static final String TAG = FragmentErrorHomework.class.getSimpleName();
    /**
     * Backs both the adapter and the click handler, so a grid position indexes this list directly;
     * flags 3 to 11 are the codes matched against the server's subject field.
     */
    private List<WrongHomeworkSubject> wrongHomeworkSubjectList = new ArrayList<>();

    /**
     * Stays null until the first successful response; onHiddenChanged reads it to decide whether
     * to fetch.
     */
    private ResponseWrongHomework.DataBean responseWrongHomework;


    @BindView(R.id.homework_error_grideview) GridView gridView;
    private WrongHomeworkSubjectAdapter wrongbookAdapter;

    @Override public int getContentLayoutId() {
        return R.layout.fragment_error_homework;
    }

    @Override public void init(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Sets the title bar and, because no data is loaded yet, already starts a request; while
        // that request is pending, the call at the end of init returns at the isLoading check.
        onHiddenChanged(false);
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(3, "语文", R.mipmap.icon_wrongbook_chinese, 0));
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(4, "数学", R.mipmap.icon_wrongbook_math, 0));
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(5, "英语", R.mipmap.icon_wrongbook_english, 0));
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(6, "物理", R.mipmap.icon_wrongbook_physical, 0));
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(7, "化学", R.mipmap.icon_wrongbook_chemical, 0));
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(8, "生物", R.mipmap.icon_wrongbook_biological, 0));
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(9, "地理", R.mipmap.icon_wrongbook_geographic, 0));
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(10, "历史", R.mipmap.icon_wrongbook_history, 0));
        wrongHomeworkSubjectList.add(new WrongHomeworkSubject(11, "政治", R.mipmap.icon_wrongbook_political, 0));

        wrongbookAdapter = new WrongHomeworkSubjectAdapter(getContext(), wrongHomeworkSubjectList);
        gridView.setAdapter(wrongbookAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getContext(), ActivityWrongHomeworkSubjectDetailList.class);
                // Passes the subject flag under "subject" and its current wrong count under
                // "number"; the count is whatever the last response set, or 0.
                intent.putExtra("subject", wrongHomeworkSubjectList.get(position).getFlag());
                intent.putExtra("number", wrongHomeworkSubjectList.get(position).getWrongHoemworkNumber());
                startActivity(intent);
            }
        });

        loadWrongHomeworkInfo();
    }

    /**
     * Linear scan returning the first entry with a matching flag, or null for a flag outside 3 to
     * 11.
     */
    private WrongHomeworkSubject getWrongHomeworkSubjectByFlag(int subjectFlag) {
        for (WrongHomeworkSubject wrongHomeworkSubject : wrongHomeworkSubjectList) {
            if (subjectFlag == wrongHomeworkSubject.getFlag()) {
                return wrongHomeworkSubject;
            }
        }
        return null;
    }

    private boolean isLoading = false;
    private void loadWrongHomeworkInfo() {
        // A second call while a request is in flight is ignored rather than queued.
        if (isLoading) {
            return;
        }
        isLoading = true;
        long studentId = UserManager.getInstance().getCurrentLoginInfo().getUserId();

        NetworkEngine.getInstance().getServer().getWrongHomeworkInfo(studentId, new DefaultCallback<ResponseWrongHomework, ResponseWrongHomework.DataBean>() {
            @Override
            public void onFailure(FailType failType, int responseCode, String msg) {
                super.onFailure(failType, responseCode, msg);
                // Cleared on failure as well as success so a later call can retry.
                isLoading = false;
                Toast.makeText(getContext(), "获取错题信息失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(ResponseWrongHomework.DataBean dataBean) {
                isLoading = false;
                responseWrongHomework = dataBean;
                List<ResponseWrongHomework.DataBean.ErrorBean> errorList = dataBean.getError();

                // Entries with an unknown subject are skipped, and subjects absent from the
                // response keep their previous count; for example, subject 4 with errorNo 12 sets
                // the math cell to 12.
                for (ResponseWrongHomework.DataBean.ErrorBean errorBean : errorList) {
                    WrongHomeworkSubject wrongHomeworkSubject = getWrongHomeworkSubjectByFlag(errorBean.getSubject());
                    if (wrongHomeworkSubject != null) {
                        wrongHomeworkSubject.setWrongHoemworkNumber(errorBean.getErrorNo());
                    }
                }

                // Counts were changed in place on the shared list, so only a redraw is needed.
                wrongbookAdapter.notifyDataSetChanged();

            }
        });


    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        if (!hidden) {
            // The host must be a BaseActivity or this cast throws a ClassCastException.
            BaseActivity activity = (BaseActivity) getActivity();
            activity.updateTitleBarConfig(activity.getTitleBarConfig()
                    .setTitle("错题")
                    .setBackVisible(View.GONE)
            );

            // Once a response has arrived, later visits do not refresh the counts.
            if (responseWrongHomework == null) {
                loadWrongHomeworkInfo();
            }

        }
    }

    @Override
    public boolean hasTitleBar() {
        return false;
    }
}
