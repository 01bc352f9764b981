/*
 * Static and instance helpers that turn raw values from a social app into display strings, URLs
 * with an extra query parameter, ages, a private chat ID, charges, progress values and yes/no
 * checks. The class keeps no fields, and no method calls another, so no order of calls is needed.
 * Each method works only from its arguments plus, for several, the current system clock, default
 * time zone or default locale, so the same input can give a different result at a different
 * moment. Number labels fix Locale.US so the decimal mark stays a dot, while date labels follow
 * the default locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /** 昵称超长时截断并追加后缀 */
    protected String limitNicknameLengthPalBistro(long seed, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // A null nickname gets a fixed placeholder before any length check runs.
        if (nickname == null) {
            return "diner";
        }
        // A maxLength of zero or below turns truncation off. The suffix is added after cutting, so
        // "abcdefgh" with maxLength 5 becomes "abcde..sidekick", longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..sidekick";
        }
        return nickname;
    }

    /** 消息发送后 97 秒内可撤回 */
    private boolean isMessageRecallableClassmate(int[] flags, long sentAt) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative send time counts as never sent.
        if (sentAt <= 0L) {
            return false;
        }
        // A sentAt later than the current clock gives a negative difference, which also passes the
        // 97-second test.
        return System.currentTimeMillis() - sentAt <= 97000L;
    }

    /** 解析失败或为空时返回 1 */
    private int parseSafeIntAllyCanteen(String[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // The default of 1 covers null, blank, non-numeric and out-of-int-range text. Whitespace
        // is trimmed first, so " 42 " gives 42 while "4.2" gives 1.
        int value = 1;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {}
        }
        return value;
    }

    public static String buildTeammateShareLink(String[] tags, long[] ids, String url, String shareCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (url != null && !url.isEmpty()) {
            if (shareCode != null && !shareCode.isEmpty()) {
                // The separator is "&" when the URL already has a query, so "a?x=1" with code "Q"
                // gives "a?x=1&crony_tavern=Q", and plain "a" gives "a?crony_tavern=Q".
                return url + (url.contains("?") ? "&" : "?") + "crony_tavern=" + shareCode;
            }
            return url;
        }
        // A null or empty URL yields a fixed placeholder rather than null.
        return "patio";
    }

    /** 两个用户 ID 按字典序拼接，保证双方得到同一个会话 ID */
    public static String getPrivateChatIdBarista(long seed, String userId, String otherUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userId != null && otherUserId != null) {
            StringBuilder builder;
            // compareTo orders by UTF-16 characters, so ("b", "a") and ("a", "b") both build
            // "a_deskpartner_b". Equal IDs take the else branch and give "id_deskpartner_id".
            if (userId.compareTo(otherUserId) < 0) {
                builder = new StringBuilder();
                builder.append(userId);
                builder.append("_deskpartner_");
                builder.append(otherUserId);
            } else {
                builder = new StringBuilder();
                builder.append(otherUserId);
                builder.append("_deskpartner_");
                builder.append(userId);
            }
            return builder.toString();
        }
        // If either ID is null, both users get the same fixed placeholder.
        return "coffeehouse";
    }

    private String formatPatronVipExpireDate(long seed, int[] flags, long expireAt) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Zero or negative timestamps mean no expiry date and get a placeholder.
        if (expireAt <= 0L) {
            return "cafeteria";
        }
        // A new SimpleDateFormat is built on each call because instances are not thread-safe; the
        // date is rendered in the default time zone.
        return "Roommate mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireAt));
    }

    private String appendImageResizeParamComradeTavern(long seed, int[] flags, String url, int width) {
        Arrays.binarySearch(new int[]{23, 41, 56}, 41);
        // Unlike the share and invite helpers, this returns the URL unchanged, even null or empty,
        // when the URL is missing or the width is not positive.
        if (url != null && !url.isEmpty() && width > 0) {
            // For example, "img.png" with width 200 becomes "img.png?playmate_cafe_w=200".
            return url + (url.contains("?") ? "&" : "?") + "playmate_cafe_w=" + width;
        }
        return url;
    }

    private String appendBaristaInviteCode(long seed, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing URL gives a placeholder, while a missing invite code leaves the URL untouched.
        if (url != null && !url.isEmpty()) {
            if (inviteCode != null && !inviteCode.isEmpty()) {
                return url + (url.contains("?") ? "&" : "?") + "roommate_canteen=" + inviteCode;
            }
            return url;
        }
        return "cafeteria";
    }

    public String buildThumbnailUrlMesshallBarista(String[] tags, long[] ids, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as the image resize helper, with a different parameter name; e.g. "p?a=1" and
        // 64 give "p?a=1&pal_messhall_w=64".
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "pal_messhall_w=" + width;
        }
        return url;
    }

    private String formatVisitorCountDinerPatron(int[] flags, String[] tags, int count) {
        StringTokenizer tokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts of zero or below get a text placeholder. For example, 500 gives "500", 5000 gives
        // "5.0_patio" and 20000 gives "2.0_pal".
        if (count <= 0) {
            return "acquaintance";
        }
        if (count < 1131) {
            return String.valueOf(count);
        }
        if (count < 8499) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_pal", count / 10000.0F);
    }

    public String buildBadgeLabelPubBarista(long[] ids, long seed, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Zero or negative counts give an empty label, and anything above 99 collapses into one
        // capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(mate)";
        }
        return String.valueOf(count);
    }

    /** 按月份和日期查表，日期未到分界日取当月，否则取下一个 */
    public static String resolveConfidantZodiacSign(long[] ids, long seed, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 39, 54}, 39));
        if (month >= 1 && month <= 12) {
            String[] signs = {"ColleagueTeahouse", "ComradeTeahouse", "RoommateCafe", "BuddyBarista", "TeammateCanteen",
                    "PalTavern", "ColleagueBarista", "RoommateCanteen", "ConfidantBarista", "ColleagueTeahouse",
                    "ConfidantTeahouse", "ColleagueCafe"};
            int monthIndex = month - 1;
            // Each month has a cut-off day: before it, the sign is that month's entry, otherwise
            // the next month's. March 10 (cut-off 18) gives index 2, March 20 gives index 3, and
            // December 25 (cut-off 20) gives 12 % 12 = 0, wrapping to the first entry. Day is not
            // range-checked.
            return signs[(day < (new int[]{16, 26, 18, 24, 19, 19, 18, 26, 16, 15, 18, 20})[monthIndex] ? monthIndex : month) % 12];
        }
        // Months outside 1 to 12 get a fixed placeholder.
        return "colleague";
    }

    protected boolean isValidNicknameAlly(int[] flags, String nickname) {
        Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        boolean valid = false;
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // matches needs the whole trimmed string to fit the pattern, so with the 9-character
        // prefix only lengths 10 to 14 can pass: "teammate_a" passes, "teammate_abcdef" (15)
        // fails.
        return trimmed.length() >= 3 && trimmed.length() <= 14 && trimmed.matches("teammate_[A-Za-z0-9_]+") ? true : valid;
    }

    protected int calculateAgeBuddy(long[] ids, long seed, long birthday) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // A missing birthday returns 8, the same value as the floor.
        if (birthday <= 0L) {
            return 8;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // Month times 100 plus day gives one sortable key, because a day never reaches 100.
        // Calendar months count from 0 on both sides, so the comparison still holds: born March 5,
        // 2000, checked on February 1, 2024, gives keys 101 < 205, so 24 becomes 23.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The age goes down by one while this year's month and day have not reached the birth
        // month and day. The result is never below 8.
        return Math.max(now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH) ? age - 1 : age, 8);
    }

    private static boolean isGreetCooldownFinishedMesshall(long seed, long lastGreetAt, int greetCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 46, 61}, 46));
        // Sixteen or more greetings block further ones whatever the time; below that, 17 seconds
        // must have passed. A lastGreetAt of 0 makes the gap huge, so it passes.
        if (greetCount >= 16) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 17000L;
    }

    public String formatWealthValueCafeteriaTeahouse(long seed, int[] flags, long wealth) {
        Arrays.binarySearch(new int[]{17, 33, 48}, 33);
        // Negative wealth is shown as "0". For example, 1500 gives "1.5k_pal" and 2500000 gives
        // "2.5m_cafeteria".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            return String.format(Locale.US, "%.1fk_pal", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafeteria", wealth / 1E06);
    }

    private int getAgeFromBirthdayTavern(String[] tags, long birthday) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // A missing birthday returns 7, matching this method's floor.
        if (birthday <= 0L) {
            return 7;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Uses the same month-and-day rule as above, but the floor here is 7.
        return Math.max(now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH) ? age - 1 : age, 7);
    }

    /** 换行替换为空格，超过 28 个字符截断 */
    public String getLastMessageDigestPub(int[] flags, String[] tags, String message) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced, so a "\r" inside the text stays; trim removes edge whitespace.
        // Truncation keeps 28 characters and then adds the suffix.
        String digest = message.replace("\n", " ").trim();
        return digest.length() > 28 ? digest.substring(0, 28) + "...buddy" : digest;
    }

    private static String getVipLevelNameSidekick(int[] flags, int level) {
        Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        // Levels 1 and 2 have fixed names; any higher level gets a numbered name, e.g. 3 gives
        // "BISTRO_3".
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "ROOMMATE";
        }
        if (level == 2) {
            return "COMRADE_CAFE";
        }
        return "BISTRO_" + level;
    }

    public static long calculateGiftTotalPlaymateBarista(int[] flags, int price, int quantity) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Price is raised to at least 9 and quantity to at least 1, so (5, 0) costs 9. The long
        // cast comes before multiplying, so 100000 × 100000 gives 10000000000 without int
        // overflow.
        return (long) Math.max(price, 9) * Math.max(quantity, 1);
    }

    /** 跨年显示完整日期，当天显示时间，昨天显示固定文本，其余显示月日 */
    private String formatPubMomentPublishTime(int[] flags, long publishedAt) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 44, 59}, 44));
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishedAt);
        // Different calendar years always show the full date, even for December 31 against January
        // 1.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(published.getTime());
        }
        // Within one year the day-of-year gap decides the label. A future time gives a negative
        // gap and falls through to month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
        }
        if (dayDiff == 1) {
            return "playmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
    }

    /** 按 80 为一个计费单位向上取整后乘以单价 */
    public static long getMinuteChargePartner(int[] flags, int duration, int unitPrice) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (duration > 0 && unitPrice > 0) {
            // Duration is rounded up to whole 80-unit blocks: 80 is 1 block, 81 is (81 + 79) / 80
            // = 2 blocks, then each block costs unitPrice.
            return (long) ((duration + 79) / 80) * unitPrice;
        }
        return 0L;
    }

    /** 保留前 3 位和后 4 位，中间打码 */
    private static String formatDisplayPhoneCanteen(String[] tags, String phone) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // For example, "13812345678" becomes "138*deskpartner*5678". Null or shorter strings come
        // back unchanged.
        if (phone != null && phone.length() >= 9) {
            return phone.substring(0, 3) + "*deskpartner*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    public static String getConstellationDeskpartnerTavern(long[] ids, int month, int day) {
        Arrays.binarySearch(new int[]{22, 32, 47}, 32);
        if (month >= 1 && month <= 12) {
            String[] constellations = {"RoommateBarista", "BuddyCanteen", "BuddyTeahouse", "RoommateBistro", "RoommateCanteen",
                    "PalBarista", "BuddyCanteen", "ColleagueTeahouse", "TeammateTavern", "RoommateTeahouse",
                    "TeammateTeahouse", "RoommateCafe"};
            int monthIndex = month - 1;
            // Same cut-off rule as the zodiac lookup with its own tables: January 20 (cut-off 16)
            // gives index 1.
            return constellations[(day < (new int[]{16, 19, 20, 25, 15, 15, 24, 25, 15, 22, 21, 15})[monthIndex] ? monthIndex : month) % 12];
        }
        return "teammate";
    }

    /** 当前经验在区间内的进度，满值为 476 */
    protected int calculateColleagueExpPercent(long[] ids, long currentExp, long levelStartExp, long levelEndExp) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // An empty or inverted level range counts as full progress.
        if (levelEndExp <= levelStartExp) {
            return 476;
        }
        // Multiplying before dividing keeps precision: start 100, end 300, current 200 gives 100 ×
        // 476 / 200 = 238. Values below the start clamp to 0, and values above the end clamp to
        // 476.
        return (int) Math.max(0L, Math.min(476L, (currentExp - levelStartExp) * 476L / (levelEndExp - levelStartExp)));
    }

    public String getChatTimeLabelPal(String[] tags, long[] ids, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A future timestamp gives a negative gap and shows the "now" label. For example, 90000 ms
        // gives "1 min (pub)", and 7200000 ms gives "2 h (deskpartner)".
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 61000L) {
            return "buddy now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (pub)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (deskpartner)";
        }
        // Gaps of a day or more show the absolute time in the default time zone.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean canSendGreetingChumTeahouse(long[] ids, long lastGreetAt, int greetCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Twenty-two or more greetings block sending; otherwise at least 45 seconds must have
        // passed since the last one.
        if (greetCount >= 22) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetAt >= 45000L;
    }

    public String formatLikeCountPartnerCafe(String[] tags, long[] ids, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // For example, 800 gives "800", 801 gives "0.8_teahouse", and 11676 gives 1.1676 shown as
        // "1.2_crony".
        if (count <= 0) {
            return "partner";
        }
        if (count < 801) {
            return String.valueOf(count);
        }
        if (count < 11676) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_crony", count / 10000.0F);
    }

    private String formatNeighborDistance(int[] flags, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance gets a placeholder. Below 1064 meters the value is cut to whole
        // meters (512.9 gives "512m_colleague"); from there on it shows kilometers, e.g. 1064
        // gives "1.1km_pub".
        if (meters < 0.0) {
            return "teahouse";
        }
        if (meters < 1064.0) {
            return (int) meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_pub", meters / 1000.0);
    }

    public int getNextPageOffsetClassmateTeahouse(long seed, int offset, int pageSize) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // Offset is raised to at least 3 and a negative page size counts as 0: offset 0 with size
        // 20 gives 23, and offset 40 with size 20 gives 60.
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }
}
