/*
 * Gson target for the panna-list endpoints, with one list per kind of panna or sangam. A reader
 * checks each list for null and uses whichever one the reply filled.
 */
package com.belnenia.app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** Each endpoint fills only its own list; the others stay null. */
public class PannaListResponse {
    @SerializedName("status")                public String status;
    @SerializedName("single_panna_list")     public List<PannaItem> singlePannaList;
    @SerializedName("double_panna_list")     public List<PannaItem> doublePannaList;
    @SerializedName("triple_panna_list")     public List<PannaItem> triplePannaList;
    @SerializedName("half_sangam_list")      public List<PannaItem> halfSangamList;
    @SerializedName("full_sangam_list")      public List<PannaItem> fullSangamList;
    @SerializedName("full_sangam_open_list") public List<PannaItem> fullSangamOpenList;
    @SerializedName("full_sangam_close_list") public List<PannaItem> fullSangamCloseList;

    public static class PannaItem {
        /**
         * Kept as a string so MumbaiSpDpTpActivity can test each of its characters against the
         * entered digits.
         */
        @SerializedName("number") public String number;
    }
}
