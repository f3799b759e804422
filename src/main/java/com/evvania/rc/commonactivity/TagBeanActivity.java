/*
 * Lets the user pick service type tags from a two-level list, where each row is a group with its
 * name and a flowing set of tag cells. In single mode a tap returns that tag's id and name at
 * once. In multi mode taps toggle tags, the lists of selected ids and names are kept in step, and
 * the save button returns them joined by commas. Preselected ids come in through the "typeids"
 * extra; in multi mode they are also sent with the "getAlltagList" request, and the cells read
 * their selected state from each tag's isSelected flag. With "editByAgree" set, saving also posts
 * the chosen ids with "editEmploy" before closing.
 */
package com.evvania.rc.commonactivity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gt.view.flowView.FlowLayoutManager;
import com.gt.view.flowView.SpaceItemDecoration;
import com.evvania.rc.R;
import com.evvania.rc.bean.ServiceTagbean;
import com.evvania.rc.network.BaseRes;
import com.evvania.rc.network.MyCallback;
import com.evvania.rc.network.NetworkRequestUtils;
import com.evvania.rc.utils.OtherUtils;
import com.evvania.rc.view.CustomAlertDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagBeanActivity extends BaseActivity {

    @BindView(R.id.list_tagbean)
    RecyclerView listTagbean;


    private MyAdapter myAdapter;
    private List<ServiceTagbean.ChildBean> dataList = new ArrayList<>();
    /**
     * Read once from the "isMulty" extra; it decides both how cells show selection and what a tap
     * does.
     */
    private boolean isMulty;
    /**
     * Ids selected in multi mode, seeded from the "typeids" extra. tagNames is seeded from the
     * "typeNames" extra in the same order, and then kept with the ids on clicks; a preselected tag
     * whose name was not passed adds it when it is bound.
     */
    private List<String> tagids = new ArrayList<>();
    private List<String> tagNames = new ArrayList<>();
    /**
     * Request body for "getAlltagList"; it carries "typeids" only in multi mode, and on save it is
     * cleared and refilled for "editEmploy".
     */
    private Map<String, Object> param = new HashMap<>();
    /**
     * In single mode this stays the raw extra, and a cell shows as selected when its id equals it;
     * in multi mode it is rebuilt from tagids on save.
     */
    private String typeids = "";
    private String typeNames = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tagbean_layout);
        ButterKnife.bind(this);
        tvTitle.setText("服务类型");
        isMulty = getIntent().getBooleanExtra("isMulty", false);
        typeids = getIntent().getStringExtra("typeids");
        if (isMulty) {
            if (!TextUtils.isEmpty(typeids)) {
                // split drops trailing empty parts and remove("") drops the first inner one, e.g.
                // "3,,5," becomes ["3","5"].
                tagids = new ArrayList<>(Arrays.asList(typeids.split(",")));
                tagids.remove("");
            }
            if (!TextUtils.isEmpty(getIntent().getStringExtra("typeNames"))) {
                tagNames = new ArrayList<>(Arrays.asList(getIntent().getStringExtra("typeNames").split(",")));
            }
            param.put("typeids", typeids);
            setRightBn("保存", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With nothing selected, a dialog asks for a choice and the screen stays open.
                    if (tagids.size() > 0) {
                        typeids = "";
                        typeNames = "";
                        for (String typeid : tagids) {
                            if (!TextUtils.isEmpty(typeid)) {
                                typeids += (typeid + ",");
                            }
                        }
                        // Names come from tagNames: the passed names, the clicked tags, and
                        // preselected tags without a passed name once bound. It may be empty if
                        // no name was passed and the list has not shown the tags yet.
                        for (String name : tagNames) {
                            typeNames += (name + ",");
                        }
                        // The trailing comma is cut off, e.g. ["3","5"] gives "3,5," and then
                        // "3,5". For typeNames, Math.max keeps an empty name list empty instead of
                        // cutting at -1.
                        typeids = typeids.substring(0, typeids.length() - 1);
                        typeNames = typeNames.substring(0, Math.max(0, typeNames.length() - 1));
                        Intent i = new Intent();
                        i.putExtra("typeids", typeids);
                        i.putExtra("typeNames", typeNames);
                        // The result is set before the optional request, so it is already in place
                        // whenever the screen closes.
                        setResult(RESULT_OK, i);
                        if (getIntent().getBooleanExtra("editByAgree", false)) {
                            param.clear();
                            param.put("ptypes", typeids);
                            param.put("pid", getIntent().getStringExtra("pid"));
                            param.put("state", 1);
                            param.put("userid", getIntent().getStringExtra("userid"));
                            // The screen closes only after the server accepts the change; on error
                            // it stays open and save can be pressed again.
                            NetworkRequestUtils.getInstance().simpleNetworkRequest("editEmploy", param, new MyCallback<BaseRes>() {
                                @Override
                                public void loadingDataSuccess(BaseRes res) {

                                    finish();
                                }

                                @Override
                                public void loadingDataError(Throwable ex) {
                                    super.loadingDataError(ex);
                                }
                            });
                        } else {
                            finish();
                        }
                    } else {
                        new CustomAlertDialog(TagBeanActivity.this).builder()
                                .setMsg("请先选择标签")
                                .setMsgGravity(Gravity.CENTER)
                                .setPositiveButton("确定", null)
                                .show();
                    }
                }
            });

        }

        // Only the first top-level entry's child groups are shown. The callback uses myAdapter,
        // which is assigned further down in onCreate, so it must not run before that assignment.
        NetworkRequestUtils.getInstance().simpleNetworkRequest("getAlltagList", param, 0, new MyCallback<BaseRes<List<ServiceTagbean>>>() {
            @Override
            public void loadingDataSuccess(BaseRes<List<ServiceTagbean>> res) {
                List<ServiceTagbean> result = res.getResult();
                if (result != null && result.size() > 0) {
                    dataList = result.get(0).getChildList();
                    myAdapter.setData(dataList).notifyDataSetChanged();
                }
            }

            @Override
            public void loadingDataError(Throwable ex) {
                super.loadingDataError(ex);
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listTagbean.setLayoutManager(linearLayoutManager);
        myAdapter = new MyAdapter(this);
        listTagbean.setAdapter(myAdapter);

    }

    /**
     * Outer adapter with one row per tag group; each row holds its own nested list of that group's
     * tags.
     */
    public class MyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<ServiceTagbean.ChildBean> dataList;
        /**
         * Replaced on every bind, so it refers only to the adapter of the most recently bound row.
         */
        private SubAdapter subAdapter;

        public MyAdapter(Context context) {
            this.context = context;
        }

        /**
         * Returns this so the caller can chain notifyDataSetChanged; the list is kept by
         * reference.
         */
        public MyAdapter setData(List<ServiceTagbean.ChildBean> dataList) {
            this.dataList = dataList;
            return this;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.item_service_tagbean, viewGroup, false);
            return new MyViewHolder(root);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final ServiceTagbean.ChildBean bean = dataList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            myViewHolder.tvTagname.setText(bean.getTypeName());
            // Added once per holder, as a rebound holder keeps its decoration.
            if (myViewHolder.listSub.getItemDecorationCount() == 0)
                myViewHolder.listSub.addItemDecoration(new SpaceItemDecoration((int) OtherUtils.applyDimension(10)));
            // A flow layout wraps tag cells onto new lines; a fresh layout manager and adapter are
            // set on each bind, so the row shows only this group's tags.
            myViewHolder.listSub.setLayoutManager(new FlowLayoutManager());
            subAdapter = new SubAdapter(context);
            myViewHolder.listSub.setAdapter(subAdapter);
            subAdapter.setData(bean.getChildList()).notifyDataSetChanged();

        }

        @Override
        public int getItemCount() {
            // A null list, before data arrives, shows no rows.
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * Returning the position gives every row its own view type, so a holder is only reused for
         * the same position.
         */
        @Override
        public int getItemViewType(int position) {
            return position;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_tagname)
            TextView tvTagname;
            @BindView(R.id.list_sub)
            RecyclerView listSub;

            MyViewHolder(@NonNull View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }


    /**
     * Inner adapter for one group's tags; it reads and changes the activity's selection state
     * (isMulty, typeids, tagids, tagNames) directly.
     */
    public class SubAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<ServiceTagbean.TagBean> dataList;

        public SubAdapter(Context context) {
            this.context = context;
        }

        public SubAdapter setData(List<ServiceTagbean.TagBean> dataList) {
            this.dataList = dataList;
            return this;
        }


        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            LayoutInflater inflater = LayoutInflater.from(context);
            View root = inflater.inflate(R.layout.item_service_tagbean_sub, viewGroup, false);
            return new MyViewHolder(root);
        }

        @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
            final ServiceTagbean.TagBean bean = dataList.get(position);
            MyViewHolder myViewHolder = (MyViewHolder) holder;
            // A selected tag whose name tagNames lacks (none was passed) has it added while
            // bound.
            if (isMulty) {
                // In multi mode the bean's isSelected flag (1 selected, 0 not) drives the look; in
                // single mode the tag's id is compared with the typeids extra.
                myViewHolder.tvTagname.setSelected(bean.getIsSelected() == 1);
                if (bean.getIsSelected() == 1 && !tagNames.contains(bean.getTypeName())) {
                    tagNames.add(bean.getTypeName());
                }
            } else {
                myViewHolder.tvTagname.setSelected(bean.getTypeid().equals(typeids));
            }
            myViewHolder.tvTagname.setText(bean.getTypeName());

            myViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isMulty) {
                        // If the tag is unselected and not yet listed, its name (and, in the next
                        // check, its id) is added; otherwise it is removed.
                        if (bean.getIsSelected() == 0 && !tagNames.contains(bean.getTypeName())) {
                            tagNames.add(bean.getTypeName());
                        } else {
                            tagNames.remove(bean.getTypeName());
                        }
                        if (bean.getIsSelected() == 0 && !tagids.contains(bean.getTypeid())) {
                            tagids.add(bean.getTypeid());
                        } else {
                            tagids.remove(bean.getTypeid());
                        }
                    } else {
                        // Single mode returns the tapped tag at once as the result.
                        setResult(RESULT_OK, new Intent().putExtra("typeids", bean.getTypeid()).putExtra("typeNames", bean.getTypeName()));
                        finish();
                    }
                    // Flipping the flag and refreshing redraws the cells, so the selected look
                    // follows the new state.
                    bean.setIsSelected(bean.getIsSelected() == 1 ? 0 : 1);
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        @Override
        public int getItemViewType(int position) {
            return position;
        }


        class MyViewHolder extends RecyclerView.ViewHolder {

            @BindView(R.id.tv_tagname)
            TextView tvTagname;
            /**
             * Kept so the whole cell, not just the text, takes taps.
             */
            View rootView;

            MyViewHolder(View view) {
                super(view);
                ButterKnife.bind(this, view);
                this.rootView = view;
            }
        }
    }
}
