/*
 * Converts the meeting list between the stored user-config form and a list of ConfInfoDaoModel.
 * Reading starts at newInstance(TupResult), which picks a config array from the query result and
 * hands it to newInstance(JSONArray) to find a strkey/strvalue record. getConfListDaoModel then
 * parses the strvalue JSON into models. Writing goes the other way through toJSONArray, whose
 * output ConfUserDaoImpl stores under "confInfoList". Every read path returns a model, never null,
 * but its list is null when nothing usable was found.
 */
package com.huawei.hwmconf.sdk.dao.model;

import com.google.gson.Gson;
import com.huawei.cloudlink.tup.model.TupResult;
import com.huawei.hwmfoundation.base.BaseModel;
import com.huawei.hwmlogger.HCLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfListDaoModel extends BaseModel {

    private static final String TAG = ConfListDaoModel.class.getSimpleName();

    /**
     * Null until a non-empty confInfoList value is parsed; an empty stored array leaves it null,
     * not empty.
     */
    private List<ConfInfoDaoModel> confInfoDaoModels;

    public List<ConfInfoDaoModel> getConfInfoDaoModels() {
        return confInfoDaoModels;
    }

    public void setConfInfoDaoModels(List<ConfInfoDaoModel> confInfoDaoModels) {
        this.confInfoDaoModels = confInfoDaoModels;
    }

    public static ConfListDaoModel newInstance(TupResult tupResult) {

        try {
            // A zero _retlen means no rows. A missing _retlen makes getInt throw, which lands in
            // the catch and yields an empty model.
            if (tupResult != null
                    && tupResult.getParam() != null
                    && tupResult.getParam().getInt("_retlen") != 0) {

                // User-level configs take priority; the system list is read only when the user
                // list is absent, JSON null or empty.
                if (tupResult != null
                        && tupResult.getParam() != null
                        && !tupResult.getParam().isNull("_userconfiglist")
                        && tupResult.getParam().getJSONArray("_userconfiglist") != null
                        && tupResult.getParam().getJSONArray("_userconfiglist").length() > 0) {
                    JSONArray jsonArray = tupResult.getParam().getJSONArray("_userconfiglist");

                    return newInstance(jsonArray);

                } else if (tupResult != null
                        && tupResult.getParam() != null
                        && !tupResult.getParam().isNull("_sysconfiglist")
                        && tupResult.getParam().getJSONArray("_sysconfiglist") != null
                        && tupResult.getParam().getJSONArray("_sysconfiglist").length() > 0) {
                    JSONArray jsonArray = tupResult.getParam().getJSONArray("_sysconfiglist");

                    return newInstance(jsonArray);
                }
            }

        } catch (JSONException e) {
            HCLog.e(TAG, "ConfListDaoModel newInstance " + e.toString());
        }

        return new ConfListDaoModel();
    }
    
    public static ConfListDaoModel newInstance(JSONArray jsonArray) throws JSONException {
        ConfListDaoModel confListDaoModel = new ConfListDaoModel();

        // Only the first entry that has non-null strkey and strvalue is used. Its key decides the
        // result, and later entries are never examined, even when the first key is not
        // confInfoList.
        if (jsonArray != null && jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonObject = jsonArray.getJSONObject(i);
                if (jsonObject != null
                        && jsonObject.has(
                                        "strkey") && !jsonObject.isNull(
                                        "strkey")
                        && jsonObject.has("strvalue") && !jsonObject.isNull(
                        "strvalue")) {

                    String strkey = jsonObject.getString("strkey");
                    String strvalue = jsonObject.getString("strvalue");

                    return getConfListDaoModel(confListDaoModel, strkey, strvalue);
                }
            }
        }
        return confListDaoModel;
    }

    private static ConfListDaoModel getConfListDaoModel(ConfListDaoModel confListDaoModel,
            String strkey,
            String strvalue) throws JSONException {
        if (strkey.equals("confInfoList")) {
            // strvalue holds a JSON array of meeting objects, for example
            // [{"confName":"A","confId":"7"}], which Gson maps field by field into one
            // ConfInfoDaoModel per element.
            JSONArray strvalueJson = new JSONArray(strvalue);

            if (strvalueJson.length() > 0) {
                List<ConfInfoDaoModel> confInfoDaoModels = new ArrayList<>();

                for (int j = 0; j < strvalueJson.length(); j++) {
                    ConfInfoDaoModel confInfoDaoModel = new Gson().fromJson(
                            String.valueOf(strvalueJson.getJSONObject(
                                    j)),
                            ConfInfoDaoModel.class);

                    confInfoDaoModels.add(confInfoDaoModel);
                }
                confListDaoModel.setConfInfoDaoModels(confInfoDaoModels);
            }

            if (confListDaoModel.getConfInfoDaoModels() != null) {
                HCLog.i(TAG, " confListDaoModel size: " + confListDaoModel.getConfInfoDaoModels()
                        .size());
            }

            return confListDaoModel;
        }
        // Any other key returns the model unchanged, with its list still null.
        return confListDaoModel;
    }

    @Override
    public String toString() {
        return "ConfListDaoModel{" +
                "confInfoDaoModels=" + confInfoDaoModels +
                '}';
    }

    public JSONArray toJSONArray() {
        JSONArray data = new JSONArray();
        // Only confName and confId of each meeting are written, so other ConfInfoDaoModel fields
        // do not survive a save and reload. An entry whose put throws is logged and skipped, while
        // the rest are kept.
        if (confInfoDaoModels != null) {
            for (int i = 0; i < confInfoDaoModels.size(); i++) {
                try {
                    data.put(new JSONObject()
                            .put("confName", confInfoDaoModels.get(i).getConfName())
                            .put("confId", confInfoDaoModels.get(i).getConfId()));
                } catch (JSONException e) {
                    HCLog.e(TAG, " toJSONArray err " + e.toString());
                }
            }
        }
        return data;
    }

}
