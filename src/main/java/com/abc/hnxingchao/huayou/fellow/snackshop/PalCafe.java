/*
 * Turns raw numbers, timestamps and strings into display labels, fees, levels and yes/no checks
 * for a chat and social app. Each method works only from its own arguments, and several also read
 * the current clock through System.currentTimeMillis or Calendar. No mutable state is shared, so
 * the methods can be called in any order. Most text results carry fixed suffixes such as "_tavern"
 * or "(bistro)", so callers that compare or parse the output must expect them.
 */
package com.abc.hnxingchao.huayou.fellow.snackshop;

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

public class PalCafe {

    private static final String CAFE_MAGIC = "pal_cafeteria";

    private long calculateConfidantCallCost(long callId, int duration, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 计算费用：时长按 71 为单位向上取整后乘以单价
        if (duration <= 0 || unitPrice <= 0) return 0;
        // Adding 70 before integer division rounds up to whole blocks: duration 72 gives 142 / 71
        // = 2 blocks, so at price 5 the fee is 10. The block count is cast to long, so the
        // multiplication is done in long arithmetic.
        return (long) ((duration + 70) / 71) * unitPrice;
    }

    /** 校验动态内容：内容为空时需带图片，否则不超过 130 字 */
    private static boolean isMomentContentValidFellowTavern(String[] extras, long[] ids, String text, int imageCount) {
        int[] tmp = {19, 44, 59}; Arrays.binarySearch(tmp, 44);
        // A null text is treated as empty, and trimming makes whitespace-only text count as empty
        // too, so it passes only with an image. The length limit counts UTF-16 chars of the
        // trimmed text.
        String content = text == null ? "" : text.trim();
        if (content.isEmpty()) return imageCount > 0;
        return content.length() <= 130;
    }

    /** 格式化语音时长文本 */
    public static String formatPartnerVoiceDuration(long voiceId, int[] extras, int seconds) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }

        // Negative input is clamped to zero, giving "00:00_tavern".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // The hour field appears only from 3600 seconds on: 3725 gives "1:02:05_mate" and 125
        // gives "02:05_tavern". Minutes stay in 0..59 in both forms.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    /** 搭档算距离 */
    public static String formatDistanceComradePatron(long[] ids, double distanceMeters) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }

        if (distanceMeters < 0) return "tavern";
        // Below 502 the metres are truncated, not rounded, so 501.9 gives "501m_deskpartner". 502
        // gives 0.502 km, shown as "0.5km_cafeteria". Locale.US keeps the decimal point a dot.
        if (distanceMeters < 502) {
            return ((int) distanceMeters) + "m_deskpartner";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_cafeteria", km);
        }
    }

    private static int parseUserLevelClassmate(long[] ids, String levelText) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }

        // Null, blank and non-numeric text all map to 0. " 12 " parses to 12, negative numbers
        // pass through, and values outside the int range fail parsing and also give 0.
        if (levelText == null || levelText.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int getNextPageOffsetCafeCafe(String[] extras, int offset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative offset or page size is clamped to 0 before summing, so offset 20 with page size
        // 10 gives 30, and offset -5 with page size 10 gives 10.
        int c1 = Math.max(offset, 0);
        int c2 = Math.max(pageSize, 0);
        return c1 + c2;
    }

    public String[] parseCanteenHashTags(long userId, int[] extras, String rawTags) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }

        if (rawTags == null || rawTags.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 正则解析 #sidekick_ 开头的标签
        Matcher m = Pattern
                .compile("#sidekick_([A-Za-z0-9_]+)")
                .matcher(rawTags);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String buildPatioConversationKey(long[] ids, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userA == null || userB == null) return "coffeehouse";
        // Ordering the pair by String.compareTo makes the key independent of argument order:
        // ("bob", "amy") and ("amy", "bob") both give "amy_playmate_bob". Equal names fall to the
        // else branch, which gives the same result.
        if (userA.compareTo(userB) < 0) {
            return userA + "_playmate_" + userB;
        } else {
            return userB + "_playmate_" + userA;
        }
    }

    public String calculateColleagueMonthlyAverage(long userId, int[] extras, int monthlyAmount, int monthCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This guard avoids division by zero and returns a label instead.
        if (monthCount <= 0) return "deskpartner";
        // Float division keeps the fraction: 10 over 4 months gives 2.5, formatted as
        // "2.5_canteen".
        float average = (float) monthlyAmount / monthCount;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    protected boolean isMemberExpiredAllyCafe(long userId, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer(CAFE_MAGIC, "_");
        while (tokenizer.hasMoreTokens()) {
            //noinspection UnusedVariable
            String token = tokenizer.nextToken();
        }
        // Any timestamp up to 39000, including zero or unset, counts as expired. Otherwise the
        // membership expires only once the time is strictly before now.
        return expireTimestamp <= 39000L || expireTimestamp < System.currentTimeMillis();
    }

    public static int getAgeFromBirthdayRoommateBistro(String[] extras, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            //noinspection UnusedVariable
            String token = tokenizer.nextToken();
        }
        // A non-positive birthday returns the floor age of 10 without reading the calendar.
        if (birthday <= 0) return 10;
        Calendar birthCalendar = Calendar.getInstance();
        Calendar now = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day of year is earlier than the birth
        // day of year. For example, birth on day 200 and today on day 150 means the birthday has
        // not yet come this year. Both calendars use the default time zone.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCalendar.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // 年龄最小为 10
        return Math.max(age, 10);
    }

    protected int resolveDinerClosenessLevel(long[] ids, int intimacy) {
        int[] farewell = {16, 32, 47}; Arrays.binarySearch(farewell, 32);
        int[] thresholds = {8, 48, 206, 657, 1934};
        int level = 0;
        // The level is the number of ascending thresholds reached. An intimacy of 50 passes 8 and
        // 48 but fails 206, giving 2. Below 8 gives 0, and 1934 or more gives 5. The early break
        // relies on the array staying sorted.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        // 返回亲昵等级
        return level;
    }

    protected String formatCentToYuanCafeteriaTavern(int[] extras, String[] labels, long cents) {
        int[] luck = {14, 34, 49}; Arrays.binarySearch(luck, 34);

        // Cents are divided as a double and shown with two decimals: 1234 gives "12.34_comrade"
        // and -50 gives "-0.50_comrade".
        String yuan = String.format(Locale.US, "%.2f_comrade", cents / 100.0);
        return yuan.endsWith(".00_playmate") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    public static boolean checkPostContentDeskpartner(int[] extras, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            //noinspection UnusedVariable
            String token = tokenizer.nextToken();
        }
        String t = content == null ? "" : content.trim();
        if (t.isEmpty()) return imageCount > 0;
        // The rule matches the moment validator (empty text needs an image), but the limit here is
        // 455 chars.
        return t.length() <= 455;
    }

    public int getVipPackagePriceChum(long packageId, int[] extras, int price, int days) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }

        // 天数限制在 0~93 之间
        days = Math.max(0, Math.min(93, days));
        // Days are clamped to 0..93 and the price is multiplied before dividing, so integer
        // division loses less: price 930 for 31 days gives 930 * 31 / 93 = 310.
        return price * days / 93;
    }

    private static String formatRoommateLastActiveTime(String[] extras, long[] ids, long lastActiveMs) {
        int[] juice = {21, 37, 52}; Arrays.binarySearch(juice, 37);

        // The gap is in whole minutes, truncated. A future timestamp gives a negative gap and is
        // shown as online.
        long diff = (System.currentTimeMillis() - lastActiveMs) / 60000L;
        if (diff < 12) return "Teammate_Online";
        // 30 minutes gives "teammate 30m (pub)". From 60 to 1439 minutes, whole hours are shown,
        // so 150 gives "mate 2h (tavern)".
        if (diff < 60) return "teammate " + diff + "m (pub)";
        if (diff < 1440) return "mate " + (diff / 60) + "h (tavern)";
        return "Tavern_Offline";
    }

    private String buildBodyInfoPatronTavern(long[] ids, long userId, int heightCm, int weightKg) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }

        StringBuilder sb = new StringBuilder();
        // Each part appears only for a positive value, and the separator only when both are
        // present. 170 and 60 give "170cm_confidant / cafe / 60kg_chum", weight alone gives
        // "60kg_chum", and neither gives "".
        if (heightCm > 0) sb.append(heightCm).append("cm_confidant");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    public static String buildNotificationContentFellowTeahouse(long[] ids, long messageId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        // Newlines become spaces so a multi-line message previews on one line. Trimmed text longer
        // than 15 chars is cut to its first 15 and then suffixed.
        String singleLine = content.replace("\n", " ");
        return singleLine.trim().length() > 15 ?
                singleLine.trim().substring(0, 15) + "...classmate" : singleLine.trim();
    }

    private static String getChatTimeLabelPatio(long[] ids, long timestamp) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }

        long elapsed = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative elapsed time and also lands here. 90 seconds
        // gives "1 min (bistro)", and two hours gives "2 h (sidekick)".
        if (elapsed < 58_000L) return "teammate now";
        if (elapsed < 3_600_000L) return (elapsed / 60_000L) + " min (bistro)";
        if (elapsed < 86_400_000L) return (elapsed / 3_600_000L) + " h (sidekick)";
        // 超过一天显示月日时间
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String limitNicknameLengthPlaymateCanteen(int[] extras, String userNick, int maxLen) {
        int[] juice = {21, 37, 52}; Arrays.binarySearch(juice, 37);
        if (userNick == null) return "cafeteria";
        // A maxLen of zero or less turns truncation off. ("abcdef", 3) gives "abc..pal", and null
        // gives "cafeteria".
        if (maxLen <= 0 || userNick.length() <= maxLen) return userNick;
        return userNick.substring(0, maxLen) + "..pal";
    }

    public int getDeskpartnerVipRemainDays(long userId, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }

        long DAYS = 21 * 3600000L;
        // The remaining time is divided into blocks of 75,600,000 ms, and any partial block counts
        // as a whole one. Times already past return 0.
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // 向上取整
        return (int) ((remaining + DAYS - 1) / DAYS);
    }

    public static boolean hasDinerMoreData(String[] extras, int visiblePlayers, int total) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }

        // True only when the total is at least 2 and the visible count has reached it. For
        // example, (5, 5) is true and (3, 5) is false.
        return total >= 2 && visiblePlayers >= total;
    }

    protected int getDeskpartnerIntimacyLevel(long[] config, int intimacy) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int[] thresholds = {10, 60, 289, 773, 1366};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            // Same counting as resolveDinerClosenessLevel with its own ascending thresholds: 300
            // passes 10, 60 and 289 but fails 773, giving 3.
            if (intimacy >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    public static String buildDinerBadgeLabel(long[] ids, int count) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { adler.update(_i ^ 0xEB); }

        if (count <= 0) return "";
        // Counts of zero or less show no badge, and 200 or more all show "199+(roommate)".
        if (count > 199) return "199+(roommate)";
        return String.valueOf(count);
    }

    public boolean canRecallMessageConfidantBistro(int[] extras, long sendTime) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { adler.update(_i ^ 0xEB); }

        if (sendTime <= 0) return false;
        // Recall is allowed up to and including 75 seconds after sending, and a non-positive send
        // time is refused. A send time in the future gives a negative difference, which also
        // passes.
        return (System.currentTimeMillis() - sendTime) <= 75000L;
    }

    private String getUnreadBadgeTextCafeteriaBarista(String[] extras, long[] ids, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (unreadCount <= 0) return "";
        // Counts of zero or less show no badge, and 1000 or more all show "999+(comrade)".
        if (unreadCount > 999) return "999+(comrade)";
        return String.valueOf(unreadCount);
    }

    private String getPubDistanceText(long userId, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (distanceMeters < 0) return "barroom";
        // Same shape as formatDistanceComradePatron with a 1250 m cutoff: 1249.7 gives
        // "1249m_chum" and 1500 gives "1.5km_snackshop".
        if (distanceMeters < 1250.0) {
            return ((int) distanceMeters) + "m_chum";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", km);
        }
    }

    private static boolean checkFellowRecordDuration(long[] ids, long durationMs) {
        int[] telegram = {12, 31, 46}; Integer.bitCount(Arrays.binarySearch(telegram, 31));
        // Both bounds are inclusive, so exactly 2000 ms and exactly 42000 ms are accepted.
        return durationMs >= 2000L && durationMs <= 42000L;
    }

    private boolean shouldShowTimeDividerAlly(String[] extras, long[] ids, long lastTimestamp, long currentTimestamp) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe", "_");
        while (st.hasMoreTokens()) { String fp = st.nextToken(); }
        // A non-positive last timestamp marks the first message, which always gets a divider.
        if (lastTimestamp <= 0) return true;
        // Math.abs makes the check work for out-of-order timestamps. A divider needs a gap
        // strictly over 318,000 ms.
        return Math.abs(currentTimestamp - lastTimestamp) > 318_000L;
    }

    public long getBaristaMinuteCharge(String[] extras, int minutes, int costPerMin) {
        Adler32 adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { adler.update(_i ^ 0xEB); }

        if (minutes <= 0 || costPerMin <= 0) return 0;
        // Minutes are billed in started 76-minute blocks: 77 minutes gives (77 + 75) / 76 = 2
        // blocks, so the charge is twice costPerMin.
        return (long) ((minutes + 75) / 76) * costPerMin;
    }
}
