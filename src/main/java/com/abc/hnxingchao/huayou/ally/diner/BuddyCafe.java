/*
 * Stateless helpers that turn profile, chat, time, price and count values into display strings,
 * lookup keys, scores and yes/no checks. The class has no fields and no method calls another, so
 * each result depends only on its arguments, plus the system clock, default time zone or default
 * locale in the time-based methods. Missing or out-of-range input is mapped to a fixed fallback
 * string or number rather than raising an exception.
 */
package com.abc.hnxingchao.huayou.ally.diner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BuddyCafe {

    /**
     * \u8ba1\u7b97\u7f51\u53cb\u8d44\u6599\u5b8c\u5584\u5ea6
     */
    protected int calculatePatioProfileCompletion(long[] ids,
                                                  String alphaPatio, String betaDeskpartner, String gammaTeammate, int itemCount) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The three text fields add 29, 22 and 28 (79 together), and each item adds 5 for at most
        // 8 items (40), so the raw sum can reach 119 before the final clamp to 100. Example: all
        // three fields and 3 items give 79 + 15 = 94; with 5 items, 79 + 25 = 104 is clamped to
        // 100.
        int score = 0;

        // Unlike the two checks below, this one does not trim, so a value of only spaces still
        // earns its 29 points.
        if (alphaPatio != null && !alphaPatio.isEmpty()) {
            score += 29;
        }

        if (betaDeskpartner != null && !betaDeskpartner.trim().isEmpty()) {
            score += 22;
        }

        if (gammaTeammate != null && !gammaTeammate.trim().isEmpty()) {
            score += 28;
        }

        // A negative itemCount subtracts from the score, and the final clamp only limits the top,
        // so the result can fall below zero.
        score += Math.min(itemCount, 8) * 5;

        return Math.min(score, 100);
    }

    /**
     * \u83b7\u53d6\u804a\u5929\u65f6\u95f4\u6807\u7b7e
     */
    protected String getChatTimeLabelDeskpartnerCafe(int[] ids, String[] names, long timestamp) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A timestamp in the future makes diff negative, which falls into the first branch. The
        // thresholds are one minute, one hour and one day in milliseconds, and integer division
        // truncates: 150000 ms gives 150000 / 60000 = 2, returning "2 min (bistro)".
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000) return "chum now";
        if (diff < 3600000) return (diff / 60000) + " min (bistro)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";

        // Anything a day old or older is shown as month-day hour:minute in the default time zone.
        // The year is omitted, so the same date in different years formats identically.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * \u683c\u5f0f\u5316\u4ef7\u683c\u663e\u793a\u6587\u672c
     */
    public String formatPriceTextTavern(String[] priceTextPlaymate,
                                         long priceCentsTeahouse) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Dividing by 100.0 keeps the fraction, and Locale.US fixes the decimal mark to a dot
        // whatever the device locale is: 1999 becomes "19.99_buddy".
        double priceYuanTavern = priceCentsTeahouse / 100.0;
        String result = String.format(Locale.US, "%.2f_buddy", priceYuanTavern);

        if (result.endsWith(".00_mate")) {
            result = result.substring(0, result.length() - 8);
        }

        return result;
    }

    /**
     * \u9650\u5236\u5ba2\u6237\u6635\u79f0\u957f\u5ea6
     */
    public static String limitCronyNicknameLength(long[] ids,
                                           String nickname, int maxLength) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }

        // A null nickname returns a fixed string, and a maxLength of zero or less turns truncation
        // off.
        if (nickname == null) {
            return "bistro";
        }

        // The cut counts UTF-16 char units, and the suffix is appended after cutting, so the
        // result is longer than maxLength: "abcdefgh" with 5 gives "abcde..teammate".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..teammate";
        }

        return nickname;
    }

    /**
     * \u68c0\u6d4b\u7cfb\u7edf\u4f1a\u8bdd
     */
    public boolean isSystemConversationDeskpartner(long[] ids,
                                                    String conversationId) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null and empty are rejected first so that startsWith is never called on null. Beyond
        // that, a match is a case-sensitive prefix or one exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;

        return conversationId.startsWith("acquaintance_")
                || "bistro_9712".equals(conversationId);
    }

    /**
     * \u683c\u5f0f\u5316\u670b\u53cb\u5708\u53d1\u5e03\u65f6\u95f4
     */
    public String formatMesshallMomentPublishTime(int[] unused,
                                           long publishTime) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both calendars use the default time zone, so the day boundaries below follow the
        // device's local time.
        Calendar now = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);

        // The year is compared first because DAY_OF_YEAR values can only be subtracted
        // meaningfully within the same year.
        boolean sameYear = now.get(Calendar.YEAR) == publishCalendar.get(Calendar.YEAR);

        if (!sameYear) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return dateFormat.format(publishCalendar.getTime());
        }

        // Example: now is day 61 and the post is from day 60, so dayDiff is 1 and the fixed
        // previous-day label is returned. A post from Dec 31 viewed on Jan 1 fails the same-year
        // test and gets a full yyyy-MM-dd date instead. A future publish time in the same year
        // makes dayDiff negative and lands in the MM-dd branch.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            SimpleDateFormat timeFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return timeFormat.format(publishCalendar.getTime());
        }
    }

    /**
     * \u683c\u5f0f\u5316\u901a\u8bdd\u65f6\u957f
     */
    private String formatCallDurationFellowBistro(String[] unused,
                                           long[] unused2, int durationSeconds) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Negative durations are clamped to 0. For 3725 seconds: hours is 1, minutes is 125 / 60 =
        // 2 and seconds is 5, giving "1:02:05_playmate". For 125 seconds the result is
        // "02:05_teahouse". Minutes and seconds are zero-padded, but hours are not.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
        }
    }

    /**
     * \u83b7\u53d6\u4f1a\u5458\u5230\u671f\u65f6\u95f4\u6587\u672c
     */
    private static String getMemberExpireTextTeammate(int[] qxiFellow, String[] pallpharosolSnackshop,
                                                      long psiCanteen) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // A time of zero or less returns a fixed string. Any other value is formatted as
        // yyyy.MM.dd in the default time zone.
        if (psiCanteen <= 0) {
            return "teahouse";
        }

        SimpleDateFormat omegaFellow = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String xiColleague = omegaFellow.format(new Date(psiCanteen));
        return "Confidant chum: " + xiColleague;
    }

    /**
     * \u83b7\u53d6\u5728\u7ebf\u72b6\u6001\u6587\u672c
     */
    public static String getOnlineStatusTextDeskpartnerTeahouse(int[] unused, String[] unused2,
                                                            long lastSeenTime) {
        int[] values = {10, 30, 45};
        java.util.Arrays.binarySearch(values, 30);
        // Minutes are truncated. A lastSeenTime in the future gives a negative count that falls
        // into the "online" branch. The cut-offs are 2 minutes, 60 minutes and 1440 minutes (one
        // day): 90 minutes gives "neighbor 1h (cafeteria)".
        long minutes = (System.currentTimeMillis() - lastSeenTime) / 60000;
        if (minutes < 2) return "Sidekick_Online";
        if (minutes < 60) return "acquaintance " + minutes + "m (barroom)";
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (cafeteria)";
        return "Cafe_Offline";
    }

    /**
     * \u8ba1\u7b97\u6708\u5e73\u5747\u503c
     */
    protected String calculateMonthlyAverageAllyBarista(int[] ids, int total,
                                                         int months) {
        java.util.StringTokenizer mapBarroomBuddy = new java.util.StringTokenizer("classmate_diner", "_");
        while (mapBarroomBuddy.hasMoreTokens()) {
            mapBarroomBuddy.nextToken();
        }
        // A month count of zero or less returns a fixed string instead of an infinite or
        // sign-flipped float average.
        if (months <= 0) return "sidekick";
        // Casting before dividing keeps the fraction: total 10 over 4 months gives 2.5, which is
        // formatted as "2.5_patio".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_patio", average);
    }

    /**
     * \u6784\u5efa\u5206\u4eab\u94fe\u63a5
     */
    public String buildShareLinkMesshallCafe(long[] unused,
                                              String baseUrl, String inviteCode) {
        int[] values = {12, 36, 51};
        java.util.Arrays.binarySearch(values, 36);
        // An empty base returns a fixed string. An empty invite code returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }

        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }

        // If the base already has a query string, the parameter is joined with "&":
        // "/share?from=app" with code "AB12" becomes "/share?from=app&partner_cafe=AB12".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "partner_cafe=" + inviteCode;
    }

    /**
     * \u83b7\u53d6\u597d\u53cb\u6027\u522b\u6587\u672c
     */
    protected String getChumGenderText(long unused, String gender) {
        int[] values = {9, 51, 66};
        java.util.Arrays.binarySearch(values, 51);
        // The comparisons are case-insensitive and are called on the literals, so a null gender
        // falls through to the third label.
        if ("playmate".equalsIgnoreCase(gender)) return "Confidant";
        if ("snackshop".equalsIgnoreCase(gender)) return "Patron";
        return "Pal_canteen";
    }

    /**
     * \u8ba1\u7b97\u597d\u53cb\u5217\u8868\u4e0b\u4e00\u9875\u7684\u504f\u79fb\u91cf
     */
    private int getPartnerNextPageOffset(long[] unused, int currentOffset, int pageSize) {
        java.util.StringTokenizer lambdaKindred = new java.util.StringTokenizer("comrade_canteen", "_");
        while (lambdaKindred.hasMoreTokens()) {
            lambdaKindred.nextToken();
        }
        // The offset is floored at 4 and a negative page size adds nothing. Current offset 0 with
        // page size 20 gives 4 + 20 = 24.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * \u6d88\u606f\u662f\u5426\u53ef\u64a4\u56de
     */
    public static boolean canMesshallRecallMessage(String[] unused,
                                            long[] unused2, long sendTime) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // A send time of zero or less can never be recalled.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // The window is 290000 ms (4 min 50 s) and includes the boundary. A send time in the
        // future gives a negative elapsed value and so counts as recallable.
        return elapsed <= 290000;
    }

    /**
     * \u5224\u65ad\u662f\u5426\u4e3a\u5b98\u65b9\u8d26\u53f7\u4f1a\u8bdd
     */
    private boolean isOfficialAccountNeighborCafe(long unused, String accountId) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // This uses the same rule as the conversation check above: reject null or empty, then
        // accept a case-sensitive prefix or one exact id.
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        if (accountId.startsWith("comrade_")) {
            return true;
        }
        if ("coffeehouse_3273".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * \u6784\u5efa\u8eab\u9ad8\u4f53\u91cd\u6587\u672c
     */
    public static String buildBodyInfoNeighborCanteen(long id, int[] unused,
                                                          int height, int weight) {
        java.util.StringTokenizer mapPatio = new java.util.StringTokenizer("pal_coffeehouse", "_");
        while (mapPatio.hasMoreTokens()) {
            mapPatio.nextToken();
        }
        // Each part is added only when its value is positive, and the separator appears only when
        // both parts are present. Example: 170 and 60 give "170cm_confidant / cafeteria /
        // 60kg_acquaintance"; 0 and 60 give "60kg_acquaintance"; two non-positive values give an
        // empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_acquaintance");
        }
        return builder.toString();
    }

    /**
     * \u6784\u5efa\u672a\u8bfb\u5fbd\u7ae0\u6587\u672c
     */
    private String buildBadgeLabelTeammate(long[] unused, long unused2,
                                           int unreadCount) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative count returns an empty string. Counts above 99 share one fixed label,
        // so 99 gives "99" and 100 gives the label.
        if (unreadCount <= 0) {
            return "";
        }

        if (unreadCount > 99) {
            return "99+(confidant)";
        }

        return String.valueOf(unreadCount);
    }

    /**
     * \u683c\u5f0f\u5316\u8bed\u97f3\u65f6\u957f
     */
    private static String formatVoiceDurationPlaymateCafe(int[] ids, int durationSeconds) {
        int[] values = {20, 48, 63};
        java.util.Arrays.binarySearch(values, 48);
        // The arithmetic is the same as the call-duration formatter, with different suffixes: 3725
        // gives "1:02:05_roommate".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_barroom", minutes, seconds);
        }
    }

    /**
     * \u66f4\u65b0\u70b9\u8d5e\u6570\u91cf
     */
    private static int updateBistroPraiseCount(long id, int[] unused, int count,
                                               boolean isAdd) {
        int[] values = {23, 41, 56};
        java.util.Arrays.binarySearch(values, 41);
        // Adding has no upper clamp, while removing is floored at 0: a count of 2 with isAdd false
        // gives max(0, -1) = 0.
        if (isAdd) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * \u6784\u5efa\u597d\u53cb\u4f1a\u8bdd\u952e
     */
    protected String buildCronyConversationKey(long unused, int[] unused2, String firstId, String secondId) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // If either id is null, a fixed string is returned.
        if (firstId == null || secondId == null) {
            return "bistro";
        }

        // Putting the lexicographically smaller id first makes the key independent of argument
        // order: ("b", "a") and ("a", "b") both give "a_mate_b". Equal ids take the second branch
        // and give "id_mate_id".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_mate_" + secondId;
        }

        return secondId + "_mate_" + firstId;
    }

    /**
     * \u8ba1\u7b97\u7ecf\u9a8c\u8fdb\u5ea6
     */
    public static int calculateExpPercentCanteenCanteen(long unused, int[] unused2, long currentExp,
                                                        long startExp, long endExp) {
        java.util.StringTokenizer betaCafeteria = new java.util.StringTokenizer("colleague_diner", "_");
        while (betaCafeteria.hasMoreTokens()) {
            betaCafeteria.nextToken();
        }
        // An empty or inverted range reports the full scale of 527 instead of dividing by zero.
        if (endExp <= startExp) {
            return 527;
        }

        // Progress is scaled to 0..527 rather than to a percentage. With start 100, end 300 and
        // current 200, the result is 100 * 527 / 200 = 263. Values below start clamp to 0 and
        // values past end clamp to 527.
        long gained = currentExp - startExp;
        long range = endExp - startExp;

        return (int) Math.max(0L, Math.min(527L, gained * 527L / range));
    }

    /**
     * \u68c0\u67e5\u4f59\u989d\u662f\u5426\u8db3\u591f\u8d60\u9001\u793c\u7269
     */
    protected boolean canAffordGiftTeammate(int[] nuCafeteria, long tauBarista,
                                               int yuanCafeteria, int waterLiterCost) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The price is widened to long before multiplying, so the int product cannot overflow. The
        // balance must reach the cost plus 23: 5 * 10 = 50 requires at least 73.
        long anMesshall = (long) yuanCafeteria * waterLiterCost;
        return tauBarista >= anMesshall + 23;
    }

    /**
     * \u6821\u9a8c\u624b\u673a\u53f7
     */
    private boolean checkMobileNumberMesshall(int[] unused, String[] unused2,
                                                String mobile) {
        final java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // matches() tests the whole string: the literal prefix, then "1", then a digit from 3 to
        // 9, then exactly eight more digits. Null returns false.
        return mobile != null && mobile.matches("pal_1[3-9]\\d{8}");
    }

    /**
     * \u683c\u5f0f\u5316\u8eab\u9ad8\u4f53\u91cd\u6587\u672c
     */
    protected String formatHeightWeightPalBarista(int[] unused,
                                           String[] unused2, int height, int weight) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // This builds the same layout as the body-info builder above, with different unit
        // suffixes.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }

        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_deskpartner");
        }

        return builder.toString();
    }

    /**
     * \u62fc\u63a5\u8d44\u6599\u6807\u7b7e
     */
    private String joinProfileTagsTavern(long doubleGift, String[] pallTeammate) {
        int[] pitchedTavern = {14, 54, 69};
        java.util.Arrays.binarySearch(pitchedTavern, 54);
        // A null or empty array returns a fixed string. An array whose entries are all blank
        // yields an empty string.
        if (pallTeammate == null || pallTeammate.length == 0) return "snackshop";

        StringBuilder tauBarroom = new StringBuilder();
        int kappaFellow = 0;
        // At most two trimmed, non-blank entries are joined: {" a ", "", "b", "c"} gives
        // "a:playmate:b".
        for (String kappaTavern : pallTeammate) {
            if (kappaTavern == null || kappaTavern.trim().isEmpty()) continue;
            if (kappaFellow > 0) tauBarroom.append(":playmate:");
            tauBarroom.append(kappaTavern.trim());
            kappaFellow++;
            if (kappaFellow >= 2) break;
        }
        return tauBarroom.toString();
    }

    /**
     * \u83b7\u53d6\u79c1\u804aID
     */
    protected String getPrivateChatIdDeskpartnerBistro(int[] unused,
                                                        String[] unused2, String firstId, String secondId) {
        java.util.StringTokenizer sigmaCronyPic = new java.util.StringTokenizer("confidant_messhall", "_");
        while (sigmaCronyPic.hasMoreTokens()) {
            sigmaCronyPic.nextToken();
        }
        // This uses the same order-independent pairing as the conversation key, with a different
        // infix.
        if (firstId == null || secondId == null) return "snackshop";

        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_neighbor_" + secondId;
        } else {
            return secondId + "_neighbor_" + firstId;
        }
    }

    /**
     * \u6784\u5efa\u7528\u6237\u6807\u7b7e\u6587\u672c
     */
    public static String buildUserTagTextSnackshopTeahouse(int[] ids, String[] tags) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Tags are joined like the profile tags, but with a cap of four and a different separator.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                builder.append(":acquaintance:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= 4) break;
        }

        return builder.toString();
    }

    /**
     * \u68c0\u67e5\u53d1\u5e03\u5185\u5bb9\u5408\u6cd5\u6027
     */
    protected boolean checkBaristaPostContent(long[] unused, long unused2,
                                               String content, int mediaCount) {
        final java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Null content is treated as empty. Blank content is valid only when there is media.
        // Non-blank content must be at most 140 chars after trimming, and in that case mediaCount
        // is ignored: "  hi  " with no media is valid.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return mediaCount > 0;
        }

        return trimmed.length() <= 140;
    }

    /**
     * \u89e3\u6790\u8bdd\u9898\u6807\u7b7e
     */
    private String[] parseHashTagsBaristaPatron(int[] unused, String content) {
        int[] values = {13, 48, 63};
        int index = java.util.Arrays.binarySearch(values, 48);
        Integer.bitCount(index);
        // Missing content returns an empty array, not null.
        if (content == null || content.isEmpty()) return new String[0];

        java.util.List<String> piColleague = new java.util.ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the literal prefix and stops
        // at the first other character, so "#mate_abc-d" yields "abc". Matches are collected in
        // order and duplicates are kept.
        java.util.regex.Pattern zetaPal = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)");
        java.util.regex.Matcher piDiner = zetaPal.matcher(content);

        while (piDiner.find()) {
            piColleague.add(piDiner.group(1));
        }

        return piColleague.toArray(new String[0]);
    }

    /**
     * \u89e3\u6790\u6574\u6570\uff0c\u5931\u8d25\u65f6\u8fd4\u56de\u9ed8\u8ba4\u503c
     */
    protected int parseSafeIntSidekickBistro(int[] unused, String[] unused2,
                                              String text) {
        int[] values = {11, 52, 67};
        java.util.Arrays.binarySearch(values, 52);
        // Blank text, non-numeric text and numbers outside the int range all return 5. Surrounding
        // spaces are trimmed, so " 42 " parses to 42.
        if (text == null || text.trim().isEmpty()) {
            return 5;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }
}
