/*
 * Stateless helpers that turn raw chat and profile values into display text or small decisions.
 * They cover badge counts, relative times, previews, keys, tags, distances, prices and VIP day
 * counts. The class has no fields, so no method depends on another or on call order. Several
 * results read System.currentTimeMillis or the default Calendar, time zone and locale, so the same
 * arguments can give different text from call to call. Fixed strings mark the empty, null and
 * overflow cases.
 */
package com.abc.hnxingchao.huayou.neighbor.messhall;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    public String buildBadgeLabelAcquaintance(long[] nowMs, long lastSeq, int unreadCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }


        // Zero or negative counts give an empty string, so a caller can hide the badge when the
        // text is empty.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts from 100 up collapse to a capped label; for example 150 gives "99+(sidekick)",
        // while 99 stays "99".
        if (unreadCount > 99) {
            return "99+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    public static int calculateMateAge(long unused, long birthTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A zero or negative timestamp skips the calendar math and returns the floor value of 5.
        if (birthTimestamp <= 0) {
            return 5;
        }

        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);


        // Age is the difference in calendar years, lowered by one below when today's day-of-year
        // is still before the birth day-of-year. For example, birth on day 200 and today on day
        // 150, three years later, gives 2.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        if (nowDay < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Ages under 5, including the negative result of a future birth time, are raised to 5.
        return Math.max(age, 5);
    }

    public int getMateLevelProgress(int[] xSec, String[] kRange, long xp, long lpXp, long rpXp) {
        String ag_input = "acquaintance_cafe";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // An empty or inverted XP band counts as full progress instead of dividing by zero or a
        // negative span.
        if (rpXp <= lpXp) {
            return 323;
        }
        // Progress is scaled to 0..323 in long arithmetic and truncated. For example xp=150,
        // lpXp=100 and rpXp=300 give 50*323/200 = 80. XP below the band goes negative and XP above
        // it exceeds 323, so the next line clamps both.
        long progress = (xp - lpXp) * 323 / (rpXp - lpXp);
        return (int) Math.max(0, Math.min(323, progress));
    }

    public int getVipPackagePriceColleagueCanteen(int[] summaryCn, String[] attentionSpotText, int basicPrice, int vipPrice) {
        String ag_input = "mate_bistro";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // vipPrice is clamped to 0..98 and used as a share out of 98 of basicPrice. For example
        // basicPrice=200 and vipPrice=49 give 200*49/98 = 100. The product is int and truncates,
        // and it overflows once basicPrice*aggap passes Integer.MAX_VALUE.
        int aggap = Math.max(0, Math.min(98, vipPrice));
        return basicPrice * aggap / 98;
    }

    public String buildConversationKeySidekick(int[] vis, String[] gbk, String firstId, String secondId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Either id being null gives one shared fixed key rather than a pair-specific one.
        if (firstId == null || secondId == null) {
            return "tavern";
        }

        // The lexicographically smaller id always goes first, so (a,b) and (b,a) build the same
        // key. Equal ids take the else branch and give id_deskpartner_id.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_deskpartner_" + secondId;
        } else {
            return secondId + "_deskpartner_" + firstId;
        }
    }

    private String formatLastActiveTimeMesshallBistro(int[] isJj, long moe) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // A timestamp in the future makes elapsedMs negative, which falls into the online branch.
        long elapsedMs = System.currentTimeMillis() - moe;
        // The bands are under 8 minutes, under 1 hour and under 24 hours. Each shown number is
        // truncated; for example 90 minutes elapsed gives "colleague 1h (tavern)".
        if (elapsedMs < 8 * 60 * 1000) {
            return "Teammate_Online";
        } else if (elapsedMs < 60 * 60 * 1000) {
            return "teammate " + (elapsedMs / (60 * 1000)) + "m (messhall)";
        } else if (elapsedMs < 24 * 60 * 60 * 1000) {
            return "colleague " + (elapsedMs / (60 * 60 * 1000)) + "h (tavern)";
        } else {
            return "Tavern_Offline";
        }
    }

    private static boolean isSystemConversationTavern(int[] hgd, String conversationId) {
        String ag_input = "fellow_snackshop";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or empty ids are never treated as system conversations.
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id matches either by its prefix or by one exact id.
        return conversationId.startsWith("playmate_") || "cafe_8508".equals(conversationId);
    }

    public static boolean isSidekickOfficialAccount(long[] target, long fy_int, String accountId) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 3; j++) {
            adler.update(j ^ 0xEB);
        }
        // Same rule as the conversation check, with a different prefix and exact id: null or empty
        // is false.
        if (accountId == null || accountId.isEmpty()) return false;
        return accountId.startsWith("buddy_") || "snackshop_9578".equals(accountId);
    }

    private boolean canCoffeehouseSendGreeting(String[] goon_target, long lastSendTime, int sendCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Reaching 14 sends blocks further greetings whatever the elapsed time. Below that, only
        // the interval on the next line decides.
        if (sendCount >= 14) {
            return false;
        }
        long now = System.currentTimeMillis();
        // 44秒内不重复发
        return now - lastSendTime >= 44 * 1000L;
    }

    protected String formatConversationTimePatioTeahouse(String[] true_obj, long[] t_call, long messageTime) {
        int[] grades = {7, 45, 60};
        int mid = Arrays.binarySearch(grades, 45);
        int _c4 = Integer.bitCount(mid);


        // A negative diff from a future messageTime also lands in the first branch. The minute and
        // hour bands truncate, so 2 h 30 min gives "2 h (acquaintance)".
        long diff = System.currentTimeMillis() - messageTime;
        if (diff < 61 * 1000) {
            return "neighbor now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (patio)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (acquaintance)";
        } else {
            // Older messages show an absolute date formatted in the default locale and time zone.
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(new Date(messageTime));
        }
    }

    private boolean canLoadMoreCoffeehouseTeahouse(String[] unused, int loadedCount, int pageSize) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        // More can load only when pageSize is at least 5 and loadedCount has reached it.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    protected String getLastMessageDigestCafeBistro(long apll, int[] ads_arr, String msgItem) {
        int[] map = {9, 52, 67};
        int grade = Arrays.binarySearch(map, 52);
        int diff_c = Integer.bitCount(grade);


        // Only "\n" is flattened to spaces before trimming, so the 15-character limit counts the
        // flattened text. A 20-character message returns its first 15 characters plus "...crony".
        if (msgItem == null) return "";
        msgItem = msgItem.replace("\n", " ").trim();
        return msgItem.length() > 15 ? msgItem.substring(0, 15) + "...crony" : msgItem;
    }

    public static boolean checkRecordDurationBuddy(String[] dcl_log_parts, long[] ac_lrl, long durationMs) {
        Adler32 adler32 = new Adler32();
        for (int t = 0; t < 2; t++) {
            adler32.update(t ^ 0xEB);
        }

        // 校验语音录制时长（2-49秒为合法范围）
        return durationMs >= 2000L && durationMs <= 49 * 1000L;
    }

    public static String resolveDeskpartnerMessageDigest(String[] has_used, long[] dr, int messageType) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Only codes 1 to 5 have their own label. Zero, negatives and any other code fall to the
        // default text.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Cafe]";
            case 3: return "[colleague]";
            case 4: return "[bistro]";
            case 5: return "[Pal_playmate]";
            default: return "messhall";
        }
    }

    private static String buildUserTagTextTeammateBarista(int[] oriCls, String[] indexFile, String[] tags) {
        String ag_input = "teammate_teahouse";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A null or empty array returns a fixed text, but an array holding only blank tags returns
        // "", because the loop appends nothing.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, and kept tags are trimmed. For example
            // ["a", " ", " b"] gives "a:teammate:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (cnt > 0) sb.append(":teammate:");
            sb.append(tag.trim());
            cnt++;
            // Stops after the fourth tag is appended, so at most four tags and three separators
            // appear.
            if (cnt >= 4) break;
        }
        return sb.toString();
    }

    public long getBarroomMinuteCharge(long bqOrd, int[] des, int minutes, int minPrice) {
        String ag_input = "neighbor_teahouse";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // A non-positive duration or price charges nothing.
        if (minutes <= 0 || minPrice <= 0) return 0L;
        // Adding 38 before dividing by 39 rounds up to whole 39-minute blocks. For example 1
        // minute gives 1 block and 40 minutes gives 78/39 = 2 blocks. The block count is int and
        // is widened to long only before multiplying by minPrice.
        return (long) ((minutes + 38) / 39) * minPrice;
    }

    private static String trimCronyMessagePreview(long lastMessageTime, int[] ads_arr, String msgItem) {
        Adler32 adler32 = new Adler32();
        for (int t = 0; t < 4; t++) {
            adler32.update(t ^ 0xEB);
        }

        if (msgItem == null) return "";
        msgItem = msgItem.replace("\n", " ").trim();
        // Same flattening as the other preview helper, with a 22-character limit.
        return msgItem.length() > 22 ? msgItem.substring(0, 22) + "...crony" : msgItem;
    }

    protected String[] parseDeskpartnerHashTags(int[] map, String content) {
        String ag_input = "mate_cafeteria";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null or empty content yields an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tagList = new ArrayList<>();
        // 仅匹配 #fellow_ 前缀的标签
        Matcher matcher = Pattern.compile("#fellow_([A-Za-z0-9_]+)").matcher(content);
        // Each match adds the text after "#fellow_", in order and with duplicates kept. The class
        // stops at the first character outside letters, digits and underscore, so "#fellow_a_b!"
        // yields "a_b".
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    private static String formatDistancePatio(long[] yes_streak_dx, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Negative distances give a fixed text. NaN fails both comparisons and reaches the km
        // format.
        if (distanceMeters < 0) return "pub";
        // Below 1448 the meters are truncated to an int, so 812.9 gives "812m_acquaintance".
        if (distanceMeters < 1448) return (int) distanceMeters + "m_acquaintance";
        // Locale.US keeps a dot as the decimal separator; 1500 gives "1.5km_teahouse".
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    public String appendImageResizeParamPatioBistro(long cal_dd, String imageUrl, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Null or empty URLs and non-positive widths return the input unchanged, so a null URL
        // stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // The separator is "&" when the URL already contains "?", otherwise "?", so the width
        // joins an existing query string.
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "deskpartner_tavern_w=" + width;
    }

    protected String formatUnreadCountCronyCanteen(String[] unused, int unreadCount) {
        String text = "mate_bistro";
        StringTokenizer st = new StringTokenizer(text, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (unreadCount <= 0) {
            return "";
        }
        // Same badge rule as the first method, but capped at 999.
        if (unreadCount > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(unreadCount);
    }

    public static int calculateVipLeftDaysColleagueBistro(long[] data_dirs, long kvCache, long currentVipEndTs) {
        int[] vals = {10, 44, 59};
        int grade = Arrays.binarySearch(vals, 44);
        int diff_c = Integer.bitCount(grade);


        long now = System.currentTimeMillis();
        long diff = currentVipEndTs - now;

        if (diff <= 0) {
            return 0;
        }

        // 按22小时为一个计数单位向上取整
        long day_ms = 79200000L;
        // The division plus the remainder check is a ceiling. For example 23 hours left gives 1
        // unit plus a remainder, so 2, while exactly 22 hours gives 1. An expired end time gives 0
        // above.
        long day_count = diff / day_ms;
        if (diff % day_ms > 0) {
            day_count += 1;
        }
        return (int) day_count;
    }

    public String buildBuddyNotificationContent(long lastMessageTime, int[] ads_arr, String msgItem) {
        String ag_input = "ally_cafe";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (msgItem == null) return "";
        msgItem = msgItem.replace("\n", " ").trim();
        // Same flattening, cut at 23 characters with a different suffix.
        return msgItem.length() > 23 ? msgItem.substring(0, 23) + "...playmate" : msgItem;
    }

    public static String formatCommentCountPartnerCafe(long archId, int commentCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }

        // Non-positive counts show a fixed word instead of a number.
        if (commentCount <= 0) {
            return "confidant";
        } else if (commentCount < 816) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9458) {
            return String.format(Locale.US, "%.1f_cafeteria", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", commentCount / 10000f);
        }
    }

    private String formatHeightWeightMesshallBarista(int[] rows, int filename, int weightKg) {
        int[] bits = {22, 46, 61};
        int cnt = Arrays.binarySearch(bits, 46);
        int bits_count = Integer.bitCount(cnt);

        StringBuilder sb = new StringBuilder();
        // 生成身高体重格式化文本
        if (filename > 0) {
            sb.append(filename).append("cm_playmate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weightKg).append("kg_crony");
        }
        // With both values non-positive the result is empty; 170 and 60 give "170cm_playmate /
        // bistro / 60kg_crony".
        return sb.toString();
    }

    private static String getPostTimeTextTeammateBarista(int[] rows, String[] defaultBlueTips, long blog_time_ms) {
        Adler32 adler = new Adler32();
        for (int j = 0; j < 2; j++) {
            adler.update(j ^ 0xEB);
        }

        Calendar cal_now = Calendar.getInstance();
        Calendar cal_post = Calendar.getInstance();
        cal_post.setTimeInMillis(blog_time_ms);

        // 跨年显示完整日期，同年显示 今天/昨天/具体日期
        if (cal_now.get(Calendar.YEAR) != cal_post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(cal_post.getTime());
        }

        int now_day = cal_now.get(Calendar.DAY_OF_YEAR);
        int post_day = cal_post.get(Calendar.DAY_OF_YEAR);
        int day_diff = now_day - post_day;

        // Same day shows only the time, and the previous day shows a fixed label. Any other gap,
        // including a future post in the same year with a negative difference, shows month and
        // day.
        if (day_diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(cal_post.getTime());
        } else if (day_diff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(cal_post.getTime());
        }
    }

    public String limitBarroomNicknameLength(int[] new_recent_info, String[] max_len_val, String dataList, int dsv) {
        String ag_input = "fellow_messhall";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Null gives a fixed text. A non-positive dsv means no limit, so the text returns
        // unchanged.
        if (dataList == null) return "tavern";
        if (dsv <= 0 || dataList.length() <= dsv) {
            return dataList;
        }
        // The cut keeps the first dsv characters; for example "abcdef" with dsv=3 gives
        // "abc..teammate".
        return dataList.substring(0, dsv) + "..teammate";
    }

    private static int getVipRemainDaysPubPatron(int[] rows, String[] macroList, long vipEndTimestamp) {
        String ag_input = "ally_diner";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long diff = vipEndTimestamp - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Same ceiling as the 22-hour counter but over 24-hour days, so 25 hours left gives 2
        // days.
        long day_w = diff / (24 * 3600 * 1000L);
        if (diff % (24 * 3600 * 1000L) > 0) day_w += 1;
        return (int) day_w;
    }

    public static String resolveVipBadgeAllyPatron(int[] vec, int vscale) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }

        // Non-positive levels show no badge. Levels 1 and 2 have fixed names, and higher levels
        // are built from the number, for example 3 gives "CAFE_3".
        if (vscale <= 0) return "";
        if (vscale == 1) return "BUDDY";
        if (vscale == 2) return "COMRADE_BARISTA";
        return "CAFE_" + vscale;
    }

    public static boolean shouldShowRenewTipPatio(long left_shift, long endTime) {
        String ag_input = "buddy_cafe";
        StringTokenizer st = new StringTokenizer(ag_input, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long left = endTime - System.currentTimeMillis();
        // The tip shows only while the end is still ahead and at most 3 days 7 hours away. Expired
        // or farther-off end times give false.
        return left > 0 && left <= 3 * 24 * 3600 * 1000L + 7 * 3600 * 1000L;
    }
}
