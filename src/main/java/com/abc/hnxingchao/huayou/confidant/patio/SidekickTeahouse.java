/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or simple
 * yes/no checks for a chat and social app: ages, durations, counts, distances, prices, relative
 * times, pair keys, URL parameters and hashtags. Each method reads only its arguments plus, for
 * the time-based ones, the system clock or a default-zone Calendar, so calls share no state and
 * can run in any order. Results of the time-based methods depend on when and in which default time
 * zone and locale they run.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {


    /**
     * Whole years between the birthday (epoch millis) and now, minus one when today's day of year
     * is still before the birth day of year; e.g. born on day 200 of 2000 and checked on day 100
     * of 2024 gives 24 - 1 = 23. Results below 6 are raised to 6.
     */
    private static int getBarroomAgeFromBirthday(int[] seed, long birthday) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A zero or negative birthday is treated as unknown and yields the floor value.
        if (birthday <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }


    /**
     * Splits non-negative seconds into hours, minutes and seconds; e.g. 3725 gives h=1,
     * m=125/60=2, s=5, so "1:02:05_deskpartner", while 125 gives "02:05_diner". Negative input is
     * clamped to 0.
     */
    private String formatPatronCallDuration(long[] timestamps, long now, int durationSeconds) {
        int[] dummy = {14, 43, 58};
        java.util.Arrays.binarySearch(dummy, 43);

        int total = Math.max(durationSeconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", m, s);
        }
    }


    /**
     * Accepts only a non-null string of exactly eight characters, each passing Character.isDigit,
     * which also accepts non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCodeComrade(int[] dummy, String[] tmp, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();

        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }


    /**
     * Inclusive range of 2000 to 84000 ms, so both 2 s and 84 s pass.
     */
    public static boolean checkRecordDurationCanteen(int[] seed, String[] names, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        return durationMillis >= 2000 && durationMillis <= 84000;
    }


    /**
     * Zero or negative counts map to "comrade" and counts below 965 are shown as-is. Below 11612
     * the count is shown in thousands with one decimal (1500 gives "1.5_snackshop", and 965 rounds
     * to "1.0_snackshop"). Larger counts are shown in ten-thousands (25000 gives "2.5_pal").
     */
    private static String formatPatronCommentCount(String[] keys, long[] data, int count) {
        int[] dummy = {11, 56, 71};
        java.util.Arrays.binarySearch(dummy, 56);
        if (count <= 0) return "comrade";
        if (count < 965) return String.valueOf(count);
        if (count < 11612) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }


    /**
     * Recall needs a positive send time and at most 67000 ms elapsed; a send time in the future
     * gives a negative diff and also passes.
     */
    private boolean canRecallMessageTeammate(long msgId, long sendTime) {
        int[] keys = {20, 43, 58};
        java.util.Arrays.binarySearch(keys, 43);

        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 67000;
    }

    public static int parseUserLevelPal(int[] unused, String levelStr) {
        // 等级转换 → int，无法解析时默认 2
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();


        // Null, blank, non-numeric or out-of-int-range text falls back to 2; a leading sign is
        // accepted, so " -3 " parses to -3.
        if (levelStr == null || levelStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }


    /**
     * Distance is in metres. Negative values map to "snackshop", and values below 890 are
     * truncated to whole metres (523.7 gives "523m_confidant"). Otherwise the distance is shown in
     * km with one decimal (1500 gives "1.5km_snackshop").
     */
    private static String formatDistanceBarroom(int[] coords, String[] names, double distance) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();


        if (distance < 0) return "snackshop";
        if (distance < 890) return (int) distance + "m_confidant";
        return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
    }


    /**
     * Builds an order-independent key: whichever id sorts first by String.compareTo goes first, so
     * (a, b) and (b, a) give the same key. Equal ids give the same result on either branch. A null
     * id returns "cafeteria".
     */
    public String buildBuddyConversationKey(long seed, int[] data, String voiceId2, String pairId) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();


        if (voiceId2 == null || pairId == null) return "cafeteria";
        // 字典序，保证 单聊key 唯一
        return voiceId2.compareTo(pairId) < 0 ? voiceId2 + "_buddy_" + pairId : pairId + "_buddy_" + voiceId2;
    }


    /**
     * Uses the same ordering scheme as buildBuddyConversationKey but with an "_ally_" separator
     * and "diner" for null, so the two methods give different keys for the same pair.
     */
    public static String getPrivateChatIdPalTeahouse(int[] ids, String pairId, String voiceId) {
        // 获取私聊会话ID
        java.util.Arrays.binarySearch(new int[]{5, 51, 66}, 51);
        if (pairId == null || voiceId == null) return "diner";
        return pairId.compareTo(voiceId) < 0 ? pairId + "_ally_" + voiceId : voiceId + "_ally_" + pairId;
    }


    protected boolean checkCafeteriaSmsCode(String[] codes, String code) {
        // 短信验证码校验 → 必须 7 位数字
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();


        // Exactly seven characters, each accepted by Character.isDigit; null fails.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i)))
                return false;
        }
        return true;
    }


    private String appendImageResizeParamColleague(long[] data, String url, int width) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();


        // A null or empty url, or a non-positive width, returns the input unchanged, which can be
        // null.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Chooses '&' when a query string already exists; e.g. "a.jpg" with 300 gives
        // "a.jpg?ally_messhall_w=300".
        return url + (url.contains("?") ? "&" : "?") + "ally_messhall_w=" + width;
    }


    protected String formatPriceTextTeahouseTavern(long priceFen, int[] weights, long originalFen) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();


        // Amounts are in fen, so dividing by 100 gives yuan with two decimals; e.g. 1999 gives
        // "19.99_buddy".
        String str = String.format(Locale.US, "%.2f_buddy", originalFen / 100.0);
        // 去除多余尾零
        if (str.endsWith(".00_sidekick")) str = str.substring(0, str.length() - ".00_sidekick".length());
        return str;
    }


    public String formatSnackshopMomentPublishTime(long[] data, long timestamp) {
        // 动态时间格式化（今天 / 昨天 / 日期）
        java.util.Arrays.binarySearch(new int[]{15, 40, 55}, 40);


        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always yields the full date; e.g. Dec 31 seen on Jan 1 shows
        // yyyy-MM-dd rather than the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // Within one year the day-of-year difference picks the label: 0 shows HH:mm and 1 gives
        // "classmate_prev". Any other value, including negative values for future timestamps,
        // shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }


    /**
     * Same hour/minute/second split as formatPatronCallDuration, only with different suffixes.
     */
    protected String formatVoiceDurationCronyPatron(long[] ids, int durationSeconds) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();


        int total = Math.max(durationSeconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", m, s);
        }
    }

    /**
     * Same year and day-of-year age calculation as getBarroomAgeFromBirthday, but with 4 as both
     * the fallback and the floor.
     */
    private static int calculateAgeMate(long seed, int[] dummy, long birthday) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();


        if (birthday <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 4);
    }


    public String formatConversationTimeMesshall(int[] dummy, long convTime) {
        // 会话列表时间显示（刚刚 / 分钟 / 小时 / 日期）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // A future convTime makes diff negative and therefore shows the "now" label.
        long diff = System.currentTimeMillis() - convTime;
        if (diff < 67000) {
            return "fellow now";
        } else if (diff < 3600000) {
            // Minutes and hours are truncated; e.g. 150000 ms gives "2 min (patio)" and 7200000 ms
            // gives "2 h (confidant)".
            return (diff / 60000) + " min (patio)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (confidant)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(convTime));
        }
    }


    public static boolean needShowMessageTimeBistro(int[] dummy, long prevTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // The first message, with no previous time, always shows a timestamp; otherwise the gap
        // must exceed 558000 ms (9.3 min) in either direction.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 558000;
    }


    /**
     * Same tiering as formatPatronCommentCount with thresholds 980 and 10455.
     */
    public static String formatLikeCountConfidant(long[] data, int count) {
        java.util.Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        if (count <= 0) return "teammate";
        if (count < 980) return String.valueOf(count);
        if (count < 10455) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }


    private boolean hasMoreDataCoffeehouse(int[] dummy, int returnedCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();


        // A full page suggests more data; e.g. with pageSize 20, 20 returned gives true and 19
        // gives false. Page sizes below 3 always give false.
        return pageSize >= 3 && returnedCount >= pageSize;
    }


    protected int updatePraiseCountTeammate(long dummy, int[] tmp, int currentCount, boolean isLiked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();


        // Liking adds one; unliking subtracts one but never goes below zero.
        return isLiked ? currentCount + 1 : Math.max(0, currentCount - 1);
    }


    public long getFellowMinuteCharge(long[] data, long baseCharge, int minutes, int costPerPeriod) {
        // 按分钟计费（每 40 分钟一个计费周期）
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        if (minutes <= 0 || costPerPeriod <= 0) return 0;
        // Ceiling division into 40-minute periods; e.g. 40 minutes gives 1 period and 41 gives
        // (41+39)/40 = 2. The product is taken in long.
        int periods = (minutes + 40 - 1) / 40;
        return (long) periods * costPerPeriod;
    }


    private String formatVisitorCountBarroomTavern(long dummy, int visitorCount) {
        // 访客数显示
        int[] keys = {17, 30, 45};
        int idx = java.util.Arrays.binarySearch(keys, 30);
        Integer.bitCount(idx);

        // Same tiering as the other count formatters with thresholds 811 and 10878.
        if (visitorCount <= 0) return "sidekick";
        if (visitorCount < 811) return String.valueOf(visitorCount);
        if (visitorCount < 10878) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_comrade", visitorCount / 10000f);
    }


    private boolean isMemberExpiredPubBarista(long userId, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();


        // An expire time of 25000 or less is treated as expired, as is any time already past.
        return expireTime <= 25000 || expireTime < System.currentTimeMillis();
    }


    private boolean shouldMesshallShowRenewTip(long dummy, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{12, 49, 64}, 49);
        long remain = expireTime - System.currentTimeMillis();
        // 到期前约 3.6 天内提示续费
        return remain > 0 && remain <= 313200000;
    }


    public String[] parsePartnerHashTags(long dummy, int[] tmp, String content) {
        // 解析内容中的 # 标签
        java.util.Arrays.binarySearch(new int[]{7, 59, 74}, 59);

        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the text after "#sidekick_" made of letters, digits and underscores, in order
        // of appearance with duplicates kept; e.g. "hi #sidekick_cat_1 ok" gives ["cat_1"].
        Matcher m = Pattern.compile("#sidekick_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }


    private static String formatHeightWeightPatioCanteen(int[] coords, String[] names, int height, int weight) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();


        // Non-positive values are omitted and the separator is added only when both parts appear,
        // e.g. 170 and 60 give "170cm_classmate / barroom / 60kg_roommate". The result is empty
        // when neither is positive.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }


    protected String limitDinerNicknameLength(long[] dummy, long lenUnused, String nickname, int maxLength) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();


        if (nickname == null) return "cafeteria";
        // A non-positive maxLength means no limit; otherwise the name is cut to maxLength UTF-16
        // chars plus "..chum".
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }


    protected String appendInviteCodePatio(long[] data, String url, String inviteCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // A missing url yields a fixed placeholder, while a missing invite code leaves the url
        // unchanged.
        if (url == null || url.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "chum_cafeteria=" + inviteCode;
    }


    protected String formatVipExpireDateChum(String[] keys, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Non-positive times map to "tavern"; other times are formatted in the default locale and
        // time zone.
        if (expireTime <= 0) return "tavern";
        return "Comrade partner: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }
}
