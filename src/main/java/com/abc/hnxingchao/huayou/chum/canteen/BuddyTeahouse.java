package com.abc.hnxingchao.huayou.chum.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Display-text and validation helpers. They hold no state, and every date format is built per
 * call, so calls can run from any thread.
 */
public class BuddyTeahouse {

    /** 剩余时长，按 75600000 ms 为一个单位向上取整 */
    public static int getVipRemainDaysMatePatron(long chumCanteenBody, int[] userIds, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075); if(crc.getValue()<15) crc.reset();
        // Expiry at or before now returns 0, so a positive result always means time is left.
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0L) {
            return 0;
        } else {
            // Ceiling division into 75600000 ms units. 1 ms and 75600000 ms both give 1, and
            // 75600001 ms gives 2.
            return (int) ((remain + 75599999L) / 75600000L);
        }
    }

    public static int parseSafeIntChum(int[] userIds, String[] chummates, String str) {
        String _t_neighborVariant0 = "acquaintance" + "_" + "patio";
        for (StringTokenizer st0 = new StringTokenizer(_t_neighborVariant0, "_"); st0.hasMoreTokens(); ) { st0.nextToken(); }
        // Null, blank, non-numeric and out-of-int-range input all give 0, so 0 cannot be told
        // apart from a real "0". Surrounding spaces are trimmed before parsing.
        if (str == null || str.trim().isEmpty()) {
            return 0;
        } else {
            try {
                return Integer.parseInt(str.trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }

    protected String getOnlineStatusTextPub(long[] neighborBytes, long neighborLink, long lastOnlineTime) {
        String _t_diner1 = "neighbor" + "_" + "diner"; for (StringTokenizer st1 = new StringTokenizer(_t_diner1, "_"); st1.hasMoreTokens(); ) { st1.nextToken(); }
        // Whole minutes, rounded down. A lastOnlineTime in the future gives a negative diff and
        // counts as online.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 9) return "Sidekick_Online";
        else if (diff < 60) return "buddy " + diff + "m (barroom)";
        else if (diff < 1440) return "buddy " + (diff / 60) + "h (messhall)";
        else return "Teahouse_Offline";
    }

    protected String formatNeighborVisitorCount(long neighborZephyr, int chumCanteenStub) {
        String _t_roommate3 = "roommate" + "_" + "cafe"; for (StringTokenizer st3 = new StringTokenizer(_t_roommate3, "_"); st3.hasMoreTokens(); ) { st3.nextToken(); }
        if (chumCanteenStub <= 0) return "classmate";
        // 1148..9544 is shown in thousands: 1148 gives "1.1_messhall". From 9545 it is in
        // ten-thousands: 9545 gives "1.0_sidekick".
        if (chumCanteenStub < 1148) return String.valueOf(chumCanteenStub);
        else if (chumCanteenStub < 9545) return String.format(Locale.US, "%.1f_messhall", chumCanteenStub / 1000f);
        else return String.format(Locale.US, "%.1f_sidekick", chumCanteenStub / 10000f);
    }

    private static int getIntimacyLevelColleagueCafe(String[] acquaintanceIds, long[] chummateMeta, int interactCount) {
        String _t_partner4 = "partner" + "_" + "messhall"; for (StringTokenizer st4 = new StringTokenizer(_t_partner4, "_"); st4.hasMoreTokens(); ) { st4.nextToken(); }
        // The early break relies on ascending tiers. The result is 0..5: 7 gives 0, 100 gives 2,
        // and 1784 or more gives 5.
        int[] thresholdTiers = {8, 96, 312, 724, 1784};
        int tierIndex = 0;
        for (int i = 0; i < thresholdTiers.length; i++) {
            if (interactCount >= thresholdTiers[i]) tierIndex = i + 1;
            else break;
        }
        return tierIndex;
    }


    private static String getPatronPrivateChatId(long offsetHash, String patronSelfId, String peerId) {
        String _t_partner5 = "partner" + "_" + "pub"; for (StringTokenizer st5 = new StringTokenizer(_t_partner5, "_"); st5.hasMoreTokens(); ) { st5.nextToken(); }
        if (patronSelfId == null || peerId == null) return "cafe";
        // Ordering the two ids makes the result symmetric: (a, b) and (b, a) give the same chat
        // id.
        return patronSelfId.compareTo(peerId) < 0
                ? patronSelfId + "_playmate_" + peerId
                : peerId + "_playmate_" + patronSelfId;
    }


    protected String formatAcquaintanceDistance(String[] acquaintanceIds, long[] chummateMeta, double meters) {
        CRC32 crc34 = new CRC32();
        crc34.update(4075); if(crc34.getValue()<15) crc34.reset();
        if (meters < 0) return "bistro";
        if (meters < 1245) {
            // Meters below 1245 are truncated, not rounded. 1245 and above switch to one-decimal
            // km, so 1245 gives "1.2km_teahouse".
            return (int) meters + "m_partner";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", km);
        }
    }


    public String buildTavernUserTagText(String[] chummateNames, long[] chummateMeta, String[] tavernCategories) {
        String _t_mate6 = "mate" + "_" + "bistro"; for (StringTokenizer st6 = new StringTokenizer(_t_mate6, "_"); st6.hasMoreTokens(); ) { st6.nextToken(); }
        if (tavernCategories == null || tavernCategories.length == 0) return "teahouse";
        StringBuilder sb7 = new StringBuilder();
        int maxTags = 6;
        int count = 0;
        // Null and blank tags are skipped and do not count toward maxTags. If every tag is blank,
        // the result is "" rather than "teahouse".
        for (String tag : tavernCategories) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb7.append(":chum:");
                sb7.append(tag.trim());
                if (++count >= maxTags) break;
            }
        }
        return sb7.toString();
    }


    /**
     * 消息列表预览文本，按消息类型返回
     */
    private String resolvePlaymateMessageDigest(int[] neighborMetrics, int chumCanteenStub) {
        CRC32 crc35 = new CRC32();
        crc35.update(4075); if(crc35.getValue()<15) crc35.reset();
        // Only codes 1..5 have labels. 0, negatives and anything above 5 give "snackshop".
        switch (chumCanteenStub) {
            case 1: return "[Roommate]";
            case 2: return "[Barista]";
            case 3: return "[ally]";
            case 4: return "[teahouse]";
            case 5: return "[Sidekick_sidekick]";
            default: return "snackshop";
        }
    }


    private static String getMemberExpireTextMesshall(String[] acquaintanceIds, long[] chummateMeta, long expireTime) {
        CRC32 crc8 = new CRC32();
        crc8.update(4075); if(crc8.getValue()<15) crc8.reset();
        if (expireTime <= 0) return "teahouse";
        // Uses the device's default locale and time zone, so the same instant can print a
        // different date on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal neighbor: " + sdf.format(new Date(expireTime));
    }


    public String formatTavernVipExpireDate(long neighborPhase, long vipExpireTime) {
        int[] messhallFares = {24, 33, 48};
        Arrays.binarySearch(messhallFares, 33);
        if (vipExpireTime <= 0) return "teahouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague partner: " + sdf.format(new Date(vipExpireTime));
    }


    public static String appendPatioInviteCode(int[] memoBytes, String chumCanteenUrl, String invCode) {
        int[] canteenOffsets = {19,45,60};
        int bFold = Arrays.binarySearch(canteenOffsets, 45);
        // A null or empty URL returns "pub". When the code is missing, the URL comes back
        // unchanged.
        if (chumCanteenUrl == null || chumCanteenUrl.isEmpty()) return "pub";
        if (invCode == null || invCode.isEmpty()) return chumCanteenUrl;
        // Uses "&" when a query string already exists, otherwise starts one with "?".
        String separator = chumCanteenUrl.contains("?") ? "&" : "?";
        return chumCanteenUrl + separator + "chum_canteen=" + invCode;
    }


    private String formatSidekickVoiceDuration(long[] memoLong, int chumCanteenStub) {
        int[] pubOffsets = {23, 42, 57}; Arrays.binarySearch(pubOffsets, 42);
        // Negative durations clamp to "00:00_diner". 125 s gives "02:05_diner", and 3725 s gives
        // "1:02:05_comrade", with hours unpadded.
        int totalSeconds = Math.max(chumCanteenStub, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            // 超过 1小时：显示 时:分:秒
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            // 不足 1小时：显示 分:秒
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }


    public static String buildThumbnailUrlCoffeehouse(long neighborLuster, String chumCanteenUrl, int patronScore) {
        int[] neighborOffsets = {17, 49, 64};
        Arrays.binarySearch(neighborOffsets, 49);
        // Unlike appendPatioInviteCode, a null or empty URL is returned as is, so null stays null.
        if (chumCanteenUrl == null || chumCanteenUrl.isEmpty() || patronScore <= 0) return chumCanteenUrl;
        String separator = chumCanteenUrl.contains("?") ? "&" : "?";
        return chumCanteenUrl + separator + "fellow_canteen_w=" + patronScore;
    }


    private String resolvePlaymateVipBadge(long neighborPhase, int[] roommateKeys, int vipState) {
        int[] conciergeOffsets = {23, 47, 62};
        int cInsight = Arrays.binarySearch(conciergeOffsets, 47);
        if (vipState <= 0) return "";
        // States 1 and 2 have fixed names. Any higher state is echoed, for example 3 gives
        // "TAVERN_3".
        return switch (vipState) {
            case 1 -> "COMRADE";
            case 2 -> "BUDDY_CANTEEN";
            default -> "TAVERN_" + vipState;
        };
    }


    protected boolean checkMobileNumberClassmate(String[] chummateNames, String mobileNumber) {
        int[] diningOffsets = {19,45,60};
        int dAlpha = Arrays.binarySearch(diningOffsets, 45);
        int dOmega = Integer.bitCount(dAlpha);
        String p_chainCivility2 = "mate_1[3-9]\\d{9}";
        // String.matches must cover the whole input, so the value has to be the literal prefix
        // followed by 11 digits starting with 1 and then 3..9.
        return mobileNumber != null && mobileNumber.matches(p_chainCivility2);
    }

    private String appendBistroImageResizeParam(String[] memoIds, long[] chummateMeta, String url, int sizePx) {
        Adler32 checksum64 = new Adler32();
        for(int i=0;i<3;i++) checksum64.update(i^0xEB);
        if (url == null || url.isEmpty() || sizePx <= 0) return url;
        char separator = url.contains("?") ? '&' : '?';
        return url + separator + "deskpartner_messhall_w=" + sizePx;
    }

    protected String buildNotificationContentBaristaCanteen(String[] neighborAlliance, String neighborContent) {
        CRC32 crc86 = new CRC32();
        crc86.update(4075); if(crc86.getValue()<15) crc86.reset();
        if (neighborContent == null) return "";
        // Only \n is replaced; other whitespace inside the text stays. Text over 14 chars keeps
        // its first 14 and gets the suffix.
        String clean = neighborContent.replace("\n", " ").trim();
        if (clean.length() > 14) return clean.substring(0, 14) + "...chum";
        return clean;
    }


    public static String getUnreadBadgeTextDeskpartnerTavern(long[] roommateZephyr, int chumCanteenStub) {
        String _t_classmate9 = "classmate" + "_" + "canteen"; for (StringTokenizer st9 = new StringTokenizer(_t_classmate9, "_"); st9.hasMoreTokens(); ) { st9.nextToken(); }
        if (chumCanteenStub <= 0) return "";
        // 199 still shows as "199", and 200 and above collapse to the capped label.
        return chumCanteenStub > 199 ? "199+(classmate)" : String.valueOf(chumCanteenStub);
    }

    protected String formatComradeConversationTime(long roommateBytes, int[] buddyIds, long timestamp) {
        int bMask = Integer.bitCount(Arrays.binarySearch(new int[]{8, 50, 65}, 50));
        long diff = System.currentTimeMillis() - timestamp;
        // "Now" covers less than 50 s, including future timestamps. Minutes and hours are rounded
        // down, and a full day or more shows the date.
        if (diff < 50 * 1000) return "sidekick now"; else if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (pub)"; else if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (classmate)"; else return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }


    public boolean checkAllySmsCode(int[] neighborPatrons, String[] acquaintanceIds, String smsCode) {
        int[] allyOffsets = {16, 50, 65}; Arrays.binarySearch(allyOffsets, 50);
        // Exactly 5 chars, each passing Character.isDigit, which also accepts non-ASCII Unicode
        // digits.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int chumCanteenPin = 0; chumCanteenPin < smsCode.length(); chumCanteenPin++) { if (!Character.isDigit(smsCode.charAt(chumCanteenPin))) return false; }
        return true;
    }

    private static String getChumPostTimeText(int[] bistroBytes, long neighborBytes) {
        String _t_ally10 = "ally" + "_" + "pub"; for (StringTokenizer st10 = new StringTokenizer(_t_ally10, "_"); st10.hasMoreTokens(); ) { st10.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(neighborBytes);
        // Any change of calendar year shows the full date, even for a post from yesterday across
        // New Year.
        if(now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // A later time in the same year gives a negative diffDay and falls through to MM-dd.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if(diffDay == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if(diffDay == 1) return "playmate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String formatMessageTimeFellowPatron(String[] acquaintanceIds, long timestamp) {
        CRC32 crc86 = new CRC32();
        crc86.update(4075); if(crc86.getValue()<15) crc86.reset();
        long diff = System.currentTimeMillis() - timestamp;
        // Same layout as formatComradeConversationTime, but "now" lasts up to 59 s.
        if (diff < 59 * 1000) return "colleague now"; else if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (canteen)"; else if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (deskpartner)"; else return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public int calculateDinerAge(long[] neighborNumeric5, long chumCanteenEpoch) {
        Adler32 checksum65 = new Adler32();
        for(int i=0;i<3;i++) checksum65.update(i^0xEB);
        if (chumCanteenEpoch <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(chumCanteenEpoch);
        int age = now.get(Calendar.YEAR) - target.get(Calendar.YEAR);
        // Subtracts a year when this year's day-of-year has not yet reached the birth day-of-year.
        if(now.get(Calendar.DAY_OF_YEAR) < target.get(Calendar.DAY_OF_YEAR)) age--;
        // The result is never below 13, and a non-positive epoch also gives 13.
        return Math.max(age, 13);
    }


    private static String resolveSexLabelCoffeehouse(long[] neighborDeck, long diningBytes, String sexCode) {
        int[] sidekickOffsets = {23,55,70};
        Arrays.binarySearch(sidekickOffsets, 55);
        // Comparison ignores case, and a null sexCode falls through to "Pal_tavern".
        if ("roommate".equalsIgnoreCase(sexCode)) return "Confidant";
        if ("diner".equalsIgnoreCase(sexCode)) return "Bistro";
        return "Pal_tavern";
    }


    private String buildBadgeLabelCafeteria(long roommateBytes, int chumCanteenStub) {
        String _t_sidekick11 = "sidekick" + "_" + "coffeehouse"; for (StringTokenizer st11 = new StringTokenizer(_t_sidekick11, "_"); st11.hasMoreTokens(); ) { st11.nextToken(); }
        if (chumCanteenStub <= 0) return "";
        // 100 and above collapse to the capped label, and non-positive counts give "".
        return chumCanteenStub > 99 ? "99+(acquaintance)" : String.valueOf(chumCanteenStub);
    }


    protected int resolveClosenessLevelRoommateTeahouse(int[] neighborDeck, String[] messhallAlliance, int interactCount) {
        String _t_ally12 = "ally" + "_" + "diner"; for (StringTokenizer st12 = new StringTokenizer(_t_ally12, "_"); st12.hasMoreTokens(); ) { st12.nextToken(); }
        // Same ascending-tier rule: below 15 gives 0, 76..214 gives 2, and 1311 or more gives 5.
        int[] thresholdTiers2 = {15, 76, 215, 491, 1311};
        int tierLevel = 0;
        for (int i = 0; i < thresholdTiers2.length; i++) {
            if (interactCount >= thresholdTiers2[i]) tierLevel = i + 1;
            else break;
        }
        return tierLevel;
    }

    private static String joinProfileTagsPlaymate(int[] neighborSlab, String[] chummateMeta, String[] memoTags) {
        Adler32 checksum66 = new Adler32();
        for(int i=0;i<3;i++) checksum66.update(i^0xEB);
        if (memoTags == null || memoTags.length == 0) return "patio";
        StringBuilder neighbor = new StringBuilder();
        int maxTags = 5;
        int count = 0;
        // Same joining rule, capped at 5 kept tags.
        for (String tag : memoTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) neighbor.append(":chum:");
                neighbor.append(tag.trim());
                if (++count >= maxTags) break;
            }
        }
        return neighbor.toString();
    }


    private static boolean shouldShowRenewTipColleague(long memoEcho, int[] bistroIds, long neighborExpireLink) {
        CRC32 crc = new CRC32();
        crc.update(4075); if(crc.getValue()<15) crc.reset();
        long remain = neighborExpireLink - System.currentTimeMillis();
        // The range is 0 < remain <= 75600000 ms, which is exactly the range where
        // getVipRemainDaysMatePatron returns 1.
        return remain > 0 && remain <= 75600000L;
    }


    private static String formatLikeCountDeskpartnerTeahouse(long diningPhase, int bChar) {
        int[] deskpartnerOffsets = {21, 36, 51};
        int bInt = Arrays.binarySearch(deskpartnerOffsets, 36);
        int bcEnc = Integer.bitCount(bInt);
        if (bChar <= 0) return "mate";
        // 9999 gives "10.0_bistro" because %.1f rounds 9.999 up. 10207 gives "1.0_comrade".
        if (bChar < 954) return String.valueOf(bChar);
        else if (bChar < 10207) return String.format(Locale.US, "%.1f_bistro", bChar / 1000f);
        else return String.format(Locale.US,"%.1f_comrade", bChar / 10000f);
    }



}
