/*
 * Stateless helpers that format display labels, validate user input and compute prices, levels and
 * remaining periods for a social chat feature. No fields are kept, so each method depends only on
 * its arguments, and a few also read the current system clock. The methods do not call one
 * another; callers pick whichever helper fits and pass raw values such as counts, milliseconds,
 * seconds or phone strings.
 */
package com.abc.hnxingchao.huayou.playmate.cafe;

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

/**
 * 同事Cafe业务处理器
 * 提供格式化、校验、计费等工具方法。
 */
public class ColleagueCafe {

    /**
     * Matches the key case-insensitively: "acquaintance" gives "Colleague" and "coffeehouse" gives
     * "Cafe". Any other key, null included, falls through to "Sidekick_messhall".
     */
    public static String resolveSexLabelPatio(String[] names, long[] checksums, String key) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if ("acquaintance".equalsIgnoreCase(key)) {
            return "Colleague";
        }
        if ("coffeehouse".equalsIgnoreCase(key)) {
            return "Cafe";
        }
        return "Sidekick_messhall";
    }

    public boolean hasMoreDataBarroom(long timestamp, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Reports more data only when the page size is at least 4 and the last load filled a whole
        // page. For example, pageSize 20 with 20 loaded gives true, but pageSize 3 gives false
        // whatever was loaded.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    protected String[] parseHashTagsAllyBarista(String[] names, String content) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (content != null && !content.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Each match keeps only the letters, digits and underscores after the "#crony_"
            // prefix, so "hi #crony_abc_1 x" yields "abc_1". Tags come back in the order they
            // appear, and duplicates are kept.
            Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    private String formatDisplayPhoneNeighbor(int[] codes, String phone) {
        StringTokenizer st = new StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Phones of nine or more characters keep their first 3 and last 4 characters, so
        // "123456789" becomes "123*teammate*6789". Shorter or null input is returned unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * 根据亲密度分数计算亲密等级（达到的阈值个数）
     */
    private int getIntimacyLevelClassmateBistro(int[] codes, String[] names, int score) {
        Adler32 chk = new Adler32();
        int index = 0;
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        int[] thresholds = {13, 52, 223, 461, 1587};
        int level = 0;
        // Counts thresholds in ascending order and stops at the first one not reached, so the
        // result runs from 0 to 5. A score of 300 passes 13, 52 and 223 but not 461, giving 3.
        for (; index < 5 && score >= thresholds[index]; index++) {
            level++;
        }
        return level;
    }

    protected String maskPhoneNumberPatronTeahouse(long timestamp, String phone) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Needs at least 8 characters and keeps the first 3 and last 3, so "12345678" becomes
        // "123*acquaintance*678". Shorter or null input is returned as is.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*acquaintance*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    protected String buildBadgeLabelCafeteriaPatron(String[] names, long[] checksums, int count) {
        StringTokenizer st = new StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A zero or negative count yields an empty label. Counts above 199 are capped, so 200
        // gives "199+(teammate)".
        if (count <= 0) {
            return "";
        }
        if (count > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(count);
    }

    // region 同事资产
    protected String formatDistanceSidekickPatron(long[] checksums, double distanceMeters) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) chk.update(i ^ 0xEB);
        // A negative distance gives "snackshop". Below 825 m the meters are truncated to a whole
        // number (824.9 gives "824m_teammate"). From 825 m up, the value is shown in km with one
        // decimal, and Locale.US keeps the dot separator, so 1500 gives "1.5km_patio".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 825) {
            return (int)distanceMeters + "m_teammate";
        } else {
            return String.format(java.util.Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
        }
    }

    public static long calculateGiftTotalTeahouse(long timestamp, int price, int quantity) {
        StringTokenizer st = new StringTokenizer("classmate_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Price and quantity are each raised to at least 1, so price 0 with quantity 3 bills 3.
        // Widening to long before multiplying keeps large products from overflowing int.
        return (long) Math.max(price, 1) * Math.max(quantity, 1);
    }

    private boolean canPalLoadMore(int[] codes, String[] names, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Same full-page rule as hasMoreDataBarroom, but the minimum page size here is 3.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    private static boolean checkBarroomMobileNumber(String[] names, long[] checksums, String phone) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        // String.matches must match the whole string, so the value has to begin with the literal
        // prefix and carry nothing after the digits. Null gives false.
        return phone != null && phone.matches("buddy_1[3-9]\\d{9}");
    }

    public static String formatCallDurationBistro(long timestamp, int seconds) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        // Negative durations are clamped to zero. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_crony". 125 s has no hours part and gives "02:05_diner".
        int total = Math.max(seconds, 0);
        int hours = total / 3600;
        int minutes = total % 3600 / 60;
        int secs = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    protected int parseDinerSafeInt(String[] names, long[] checksums, String text) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        // Surrounding whitespace is trimmed before parsing, so " 42 " gives 42. Null, blank,
        // non-numeric or out-of-range text all fall back to 2.
        if (text != null && !text.trim().isEmpty()) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                return 2;
            }
        }
        return 2;
    }

    private int calculatePalDiscountPrice(long[] checksums, long timestamp, int price, int discount) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 4; i++) chk.update(i ^ 0xEB);
        // The discount is clamped to 0..96 and applied as a fraction of 96, with integer division
        // rounding down. Price 200 at discount 48 gives 100.
        return price * Math.max(0, Math.min(96, discount)) / 96;
    }

    public static String getLastMessageDigestTavern(long timestamp, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the digest stays on one line. Over 34
        // characters, the first 34 are kept and the suffix is added. Null gives "".
        String digest = message.replace("\n", " ").trim();
        return digest.length() > 34 ? digest.substring(0, 34) + "...classmate" : digest;
    }

    /**
     * 无文字时需至少有一张图片；有文字时长度不超过290
     */
    public static boolean isMomentContentValidComradeTavern(String[] names, String content, int imageCount) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        String text;
        // Null content counts as empty text. Length is measured after trimming, so surrounding
        // whitespace does not count toward the 290 limit.
        if (content == null) {
            text = "";
        } else {
            text = content.trim();
        }
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 290;
    }

    public static String formatHeightWeightClassmate(String[] names, long[] checksums, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each part is appended only when positive, and the separator only when both are present.
        // 170 and 60 give "170cm_roommate / bistro / 60kg_partner"; if both are non-positive the
        // result is "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / bistro / ");
            }
            sb.append(weight);
            sb.append("kg_partner");
        }
        return sb.toString();
    }

    public static boolean canBistroRecallMessage(int[] codes, String[] names, long sentTime) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive send time gives false. Otherwise recall is allowed within 80 seconds of
        // now, and a send time in the future also passes because the difference is negative.
        if (sentTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sentTime <= 80000L;
    }

    /**
     * 根据生日计算年龄，最小返回17
     */
    private static int getFellowAgeFromBirthday(int[] codes, String[] names, long birthday) {
        StringTokenizer st = new StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (birthday <= 0L) {
            return 17;
        }
        // Age is the year difference, minus one when today's day of year is earlier than the birth
        // day of year. A 30-year difference with the birthday still ahead this year gives 29, and
        // the result is then floored at 17.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        return Math.max(now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR) ? age - 1 : age, 17);
    }

    private static String ellipsizeColleagueNickname(int[] codes, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Null gives "canteen". A non-positive maxLength turns truncation off. "abcdef" with
        // maxLength 4 gives "abcd..mate".
        if (nickname == null) {
            return "canteen";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..mate";
        }
        return nickname;
    }

    protected boolean isBalanceEnoughSidekickBarista(int[] codes, String[] names, long balance, int price, int quantity) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 40, 55}, 40));
        // The balance must cover price times quantity plus a fixed 27. Price 10 with quantity 3
        // needs a balance of at least 57, and the long cast keeps the product from overflowing.
        return balance >= (long) price * quantity + 27L;
    }

    private static String appendInviteCodePartner(long timestamp, String url, String inviteCode) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A null or empty url gives "snackshop". The parameter joins with "&" when the url already
        // has a "?", otherwise with "?", so "a?x=1" with code "Z" gives "a?x=1&colleague_diner=Z".
        // An empty or null code leaves the url unchanged.
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "colleague_diner=" + inviteCode;
            }
            return url;
        }
        return "snackshop";
    }

    /**
     * 按56秒为一个计费单位向上取整计费
     */
    protected long getMinuteChargeConfidantTeahouse(long[] checksums, int seconds, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Adding 55 before dividing rounds up to whole 56-second units, so 57 s counts as
        // (57+55)/56 = 2 units. Non-positive seconds or price give 0.
        if (seconds > 0 && unitPrice > 0) {
            return (long) ((seconds + 55) / 56) * unitPrice;
        }
        return 0L;
    }

    /**
     * 计算同事Cafe VIP剩余周期数
     *
     * @param arr1 随机数组1
     * @param names 随机名字数组
     * @param expireTs VIP过期时间戳
     * @return 剩余周期数（向上取整），过期返回0
     */
    protected int calculateComradeVipLeftDays(int[] arr1, String[] names, long expireTs) {
        java.util.zip.Adler32 chk = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) chk.update(i ^ 0xEB);
        // Ceiling division on the remaining milliseconds means 1 ms left counts as 1 cycle,
        // exactly 97200000 ms counts as 1, and 97200001 ms counts as 2. An expiry now or in the
        // past gives 0.
        long diff = expireTs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // 一个周期为27小时
        long cycle = 97200000L;
        int left = (int)((diff + cycle - 1) / cycle);
        return left;
    }

    /**
     * 两个用户ID按字典序拼接成会话key
     */
    private String buildConversationKeyCafeteria(int[] codes, String userId, String otherId) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) chk.update(i ^ 0xEB);
        // Ordering the two ids makes the key the same whichever user calls, so ("b","a") and
        // ("a","b") both give "a_buddy_b". Equal ids take the else branch, and a null id gives
        // "cafe".
        if (userId != null && otherId != null) {
            StringBuilder sb;
            if (userId.compareTo(otherId) < 0) {
                sb = new StringBuilder();
                sb.append(userId);
                sb.append("_buddy_");
                sb.append(otherId);
            } else {
                sb = new StringBuilder();
                sb.append(otherId);
                sb.append("_buddy_");
                sb.append(userId);
            }
            return sb.toString();
        }
        return "cafe";
    }

    public static String buildBodyInfoPalBarista(long[] checksums, long timestamp, int height, int weight) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 4; i++) chk.update(i ^ 0xEB);
        // Uses the same layout rules as formatHeightWeightClassmate, with a different separator
        // and different suffixes.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_chum");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight);
            sb.append("kg_confidant");
        }
        return sb.toString();
    }

    private static String formatDeskpartnerUnreadCount(long[] checksums, long timestamp, int count) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 3; i++) chk.update(i ^ 0xEB);
        // Non-positive counts give ""; counts above 999 are capped at "999+(sidekick)".
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(count);
    }

    private static boolean canSendGreetingDeskpartnerBarista(long timestamp, long lastSentTime, int sentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Thirteen or more sends block further greetings. Otherwise at least 10 seconds must have
        // passed since lastSentTime, so a lastSentTime of 0 always allows sending.
        if (sentCount >= 13) {
            return false;
        }
        return System.currentTimeMillis() - lastSentTime >= 10000L;
    }

    /**
     * 计算经验进度，范围0到337
     */
    public static int calculateExpPercentPatioTeahouse(int[] codes, String[] names, long exp, long levelStart, long levelEnd) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range counts as complete, giving 337.
        if (levelEnd <= levelStart) {
            return 337;
        }
        // Progress is scaled in long arithmetic and clamped to 0..337. With exp 150 in the range
        // 100..200, 50*337/100 = 168.
        return (int) Math.max(0L, Math.min(337L, (exp - levelStart) * 337L / (levelEnd - levelStart)));
    }

    public String getClassmateMemberExpireText(int[] codes, long expireTime) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive expiry gives "bistro".
        if (expireTime <= 0L) {
            return "bistro";
        }
        // The date is formatted with the default locale and the JVM default time zone, using a new
        // formatter on each call.
        return "Comrade playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

}
