/*
 * Stateless helpers for a social and chat module that turn raw values (counts, timestamps, expiry
 * times, user-entered strings) into display labels, formatted text, validity checks and paging
 * offsets. The class holds no fields and no method calls another, so each can be called alone and
 * in any order. Results depend only on the arguments, except where a method reads the clock
 * through System.currentTimeMillis or Calendar.getInstance, or formats with the default locale and
 * time zone.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 互动社交模块工具类
 */
public class ColleaguePatron {

    /**
     * 冗余：根据数值与阈值表计算亲密度等级（0-5）
     */
    public static int resolveClosenessLevelSidekick(long ts, int[] w, int val) {
        StringTokenizer st = new StringTokenizer("confidant_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int[] thresholds = {8, 74, 214, 646, 1396};
        int level = 0;
        // The loop stops at the first threshold that val does not reach, so the level is the
        // number of thresholds met. For example, val 300 passes 8, 74 and 214 but fails 646,
        // giving 3. Any negative val gives 0, and 1396 or more gives 5.
        for (int i = 0; i < thresholds.length && val >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    /**
     * 冗余：根据类型返回对应的标签文案
     */
    public static String resolveSexLabelTeahouseBistro(long[] ts, String type) {
        int[] ids = {23, 39, 54};
        int idx = Arrays.binarySearch(ids, 39);
        // The match ignores case, and a null type falls through to the default label because
        // equalsIgnoreCase returns false for null.
        if ("colleague".equalsIgnoreCase(type)) {
            return "Buddy";
        }
        if ("patio".equalsIgnoreCase(type)) {
            return "Tavern";
        }
        return "Pal_coffeehouse";
    }

    /**
     * 冗余：将标签列表拼接为搭子个性标签字符串
     */
    private static String joinProfileTagsSidekickBarista(int[] s, String[] salt) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }
        // A null or empty array returns a fixed placeholder. An array whose entries are all blank
        // instead returns an empty string.
        if (salt == null || salt.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : salt) {
            // Null and blank entries are skipped before counting, so they add no separator and do
            // not use up the cap.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":deskpartner:");
            }
            sb.append(tag.trim());
            count++;
            // At most six trimmed tags are joined. With eight non-blank tags, only the first six
            // appear.
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    public boolean needShowMessageTimePatioBistro(String[] salt, long previous, long current) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 0xEB);
        }
        // A non-positive previous timestamp is read as "no earlier message", so the time is shown.
        if (previous <= 0) {
            return true;
        }
        long threshold = 318000L;
        // Because the absolute gap is used, argument order does not matter. For example, previous
        // 1000 and current 320000 differ by 319000, which is above 318000, so the result is true.
        // A gap of exactly 318000 gives false.
        return Math.abs(current - previous) > threshold;
    }

    protected String getConfidantPostTimeText(long[] buf, long now, long target) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 0xEB);
        }
        // The current time comes from the system clock in the default time zone, and the target is
        // placed in the same calendar so their fields can be compared.
        Calendar nowCal = Calendar.getInstance();
        Calendar targetCal = Calendar.getInstance();
        targetCal.setTimeInMillis(target);
        // A target in a different calendar year, past or future, gets the full date. This also
        // covers the boundary from 31 Dec to 1 Jan, which therefore never reaches the yesterday
        // branch.
        if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
        // The day-of-year difference is only meaningful here because both dates share a year. A
        // target later today gives 0, and a target tomorrow gives -1, which falls through to the
        // month-day format.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(targetCal.getTime());
        }
        // A target exactly one calendar day earlier gets a fixed text label instead of a time.
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(targetCal.getTime());
    }

    public String getGenderTextTavern(long[] buf, long val, String type) {
        // 冗余：辅助计算（无副作用）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // The comparison ignores case, and null or unknown types get the default label.
        if ("neighbor".equalsIgnoreCase(type)) {
            return "Roommate";
        }
        if ("messhall".equalsIgnoreCase(type)) {
            return "Patron";
        }
        return "Buddy_cafeteria";
    }

    private boolean needTeahouseShowVipDialog(String[] arr, long[] buf, long vipExp) {
        StringTokenizer st = new StringTokenizer("chum_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long remaining = vipExp - now;
        // The result is true only while expiry is still ahead and at most 302400000 ms away. An
        // expired value, or one expiring exactly now, gives false.
        return remaining > 0 && remaining <= 302400000L;
    }

    private static boolean checkMobileNumberAcquaintanceTavern(int[] s, String[] args, String mobile) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 0xEB);
        }
        if (mobile == null) {
            return false;
        }
        // String.matches must match the whole string: the prefix, then 1, then a digit from 3 to
        // 9, then exactly seven digits.
        return mobile.matches("mate_1[3-9]\\d{7}");
    }

    public String[] extractTopicTagsTavernCanteen(int[] s, String content) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }
        // Null or empty content yields an empty array rather than null, so callers can iterate
        // without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures the run of letters, digits and underscores after the prefix. For
        // example, "#colleague_abc def" yields "abc". Tags keep their order of appearance, and
        // duplicates are kept.
        Pattern p = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canAffordGiftDeskpartner(long account, int[] s, long balance, int price, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }
        // Casting to long before multiplying keeps large products exact. For example, 100000 ×
        // 100000 = 10^10 would not fit in an int.
        long needed = (long) price * quantity;
        // The balance must cover the cost plus a margin of 37. Price 10 with quantity 3 needs a
        // balance of at least 67.
        return balance >= needed + 37;
    }

    private static String formatNeighborPriceText(String[] arr, long[] buf, long priceFen) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 0xEB);
        }
        // The amount is in fen, divided by 100. Locale.US keeps a dot as the separator. For
        // example, 1250 gives "12.50_sidekick", while 1200 gives "12.00_sidekick", which is then
        // cut to "12".
        double yuan = priceFen / 100.0;
        String text = String.format(Locale.US, "%.2f_sidekick", yuan);
        if (text.endsWith(".00_sidekick")) {
            text = text.substring(0, text.length() - ".00_sidekick".length());
        }
        return text;
    }

    private boolean isSnackshopVipExpired(int[] s, String[] args, long vipExp) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 0xEB);
        }
        // Any expiry at or below 58000, such as 0, counts as expired regardless of the clock.
        // Otherwise the expiry is compared with now.
        return vipExp <= 58000L || vipExp < System.currentTimeMillis();
    }

    private static int calculateCoffeehouseNextOffset(String[] accounts, long[] buf, int cur, int fetched) {
        // 冗余：辅助计算（无副作用）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Negative inputs are clamped to 0. For example, cur -5 with fetched 10 gives 10.
        return Math.max(cur, 0) + Math.max(fetched, 0);
    }

    protected boolean checkRecordDurationPlaymateCanteen(long[] buf, long account, long duration) {
        StringTokenizer st = new StringTokenizer("fellow_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive, so 1000 and 66000 pass while 999 fails.
        return duration >= 1000 && duration <= 66000L;
    }

    private static boolean checkSmsCodeBarista(String[] args, String code) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 0xEB);
        }
        // The code needs exactly five characters. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean isValidPhonePatronPatron(int[] s, String[] args, String phone) {
        // 冗余：辅助计算（无副作用）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        if (phone == null) {
            return false;
        }
        // The pattern requires a whole-string match: the prefix, then 1, a digit from 3 to 9, and
        // exactly eight more digits.
        return phone.matches("ally_1[3-9]\\d{8}");
    }

    public static String appendInviteCodeColleagueTeahouse(String[] args, String url, String code) {
        int[] nums = {11, 43, 58};
        int pos = Arrays.binarySearch(nums, 43);
        // A null or empty url returns a fixed placeholder instead of the input. A missing code
        // returns the url unchanged.
        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // If the url already has a query, the parameter is joined with "&". For example, "a?x=1"
        // with code "Q" becomes "a?x=1&sidekick_cafeteria=Q".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_cafeteria=" + code;
    }

    public boolean checkNicknameLegalNeighborTavern(String[] args, String nickname) {
        // 冗余：辅助计算（无副作用）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // Length is checked after trimming. Because the pattern below needs its 8-character prefix
        // plus at least one more character, a passing name has 9 to 11 characters.
        if (trimmed.length() < 1 || trimmed.length() > 11) {
            return false;
        }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }

    public static String getPraiseTextFellow(int[] s, int count) {
        // 冗余：辅助计算（无副作用）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        // Zero or negative counts get a fixed label. For example, 500 gives "500", 2500 gives
        // "2.5_barroom" and 20000 gives "2.0_playmate". Values up to 11742 stay in thousands, such
        // as "11.7_barroom".
        if (count <= 0) {
            return "roommate";
        }
        if (count < 1151) {
            return String.valueOf(count);
        }
        if (count < 11743) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000.f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    public String buildBadgeLabelTeammate(long[] buf, long val, int count) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty string. Counts from 1 to 99 are shown as is, and
        // anything above 99 gets a capped label.
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(playmate)";
        }
        return String.valueOf(count);
    }

    public String getDinerOnlineStatusText(long[] buf, long lastActive) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes, so 90 seconds counts as 1 minute and shows
        // as online. A lastActive in the future gives a negative difference and also shows as
        // online.
        long diffMin = (now - lastActive) / (1000 * 60);
        if (diffMin < 2) {
            return "Pal_Online";
        }
        if (diffMin < 60) {
            return "confidant " + diffMin + "m (coffeehouse)";
        }
        if (diffMin < 24 * 60) {
            // Hours are truncated too. For example, 150 minutes shows as "partner 2h (messhall)".
            return "partner " + (diffMin / 60) + "h (messhall)";
        }
        return "Tavern_Offline";
    }

    private static int getNextPageOffsetPal(long account, int cur, int fetched) {
        StringTokenizer st = new StringTokenizer("buddy_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Negative inputs are treated as 0. Cur 0 with 20 fetched gives 20.
        return Math.max(cur, 0) + Math.max(fetched, 0);
    }

    private String formatPartnerLikeCount(long totalLikes, int likes) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 0xEB);
        }
        // Zero or negative counts get a fixed label. For example, 500 gives "500", 1500 gives
        // "1.5_cafe" and 12000 gives "1.2_classmate".
        if (likes <= 0) {
            return "pal";
        }
        if (likes < 967) {
            return String.valueOf(likes);
        }
        if (likes < 10247) {
            return String.format(Locale.US, "%.1f_cafe", likes / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", likes / 10000f);
    }

    private boolean shouldCafeteriaShowTimeDivider(int[] s, long previous, long current) {
        // 冗余：辅助计算（无副作用）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        if (previous <= 0) {
            return true;
        }
        // 0x1F400 is 128000. A gap of 128001 shows a divider, while 128000 does not.
        long threshold = 0x1F400L;
        return Math.abs(current - previous) > threshold;
    }

    private static int calculateProfileCompletionPub(long[] buf, long val, String mbti, String hobbies,
                                                      String salt, int photoCount) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            a32.update(i ^ 0xEB);
        }
        // The weights are 25, 15 and 21 for the three text fields, plus 7 per photo for at most 8
        // photos (56). The highest raw total, 117, is clamped to 100. For example, mbti and
        // hobbies with 3 photos give 61.
        int completion = 0;
        if (mbti != null && !mbti.isEmpty()) {
            completion += 25;
        }
        if (hobbies != null && !hobbies.trim().isEmpty()) {
            completion += 15;
        }
        if (salt != null && !salt.trim().isEmpty()) {
            completion += 21;
        }
        completion += Math.min(photoCount, 8) * 7;
        return Math.min(completion, 100);
    }

    protected boolean isOfficialAccountTeahouse(String[] args, String account) {
        // 冗余：辅助计算（无副作用）
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long crcVal = crc32.getValue();
        if (crcVal < 15) {
            crc32.reset();
        }

        if (account == null || account.isEmpty()) {
            return false;
        }
        // An account counts as official if it has the prefix or equals one exact id. Null or empty
        // accounts are rejected first.
        return account.startsWith("acquaintance_") || "tavern_2347".equals(account);
    }

    protected boolean canTeammateLoadMore(long account, int hasMore, int total) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }
        // For example, total 5 with hasMore 5 gives true, while total 1 gives false whatever
        // hasMore is.
        return total >= 2 && hasMore >= total;
    }

    private static String getSidekickConstellation(long account, int month, int day) {
        int[] data = {11, 51, 66};
        int idx = Arrays.binarySearch(data, 51);
        int cnt = Integer.bitCount(idx);
        // A month outside 1 to 12 returns a placeholder. The day is not range-checked.
        if (month < 1 || month > 12) {
            return "sidekick";
        }
        final String[] names = {
            "ConfidantPatron", "ColleagueTavern", "PalTeahouse", "TeammateTavern", "ColleagueTeahouse",
            "PalTeahouse", "BuddyTeahouse", "ComradeCafe", "ComradePatron", "PalPatron",
            "PalTeahouse", "BuddyBistro"
        };
        // 每月分界日：早于该日取当月项，否则取下一项
        int cutDay = new int[]{23, 21, 20, 24, 19, 26, 22, 17, 24, 22, 18, 26}[month - 1];
        // A day before the month's cut day keeps index month - 1, and otherwise the next entry is
        // used. month % 12 wraps December to index 0. For example, month 3 day 25 (cut day 20)
        // gives index 3, and month 12 day 30 (cut day 26) gives index 0.
        int realIdx = day < cutDay ? month - 1 : month % 12;
        return names[realIdx];
    }

    public boolean shouldShowRenewTipFellow(long account, int[] s, long vipExp) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 0xEB);
        }
        long now = System.currentTimeMillis();
        long remaining = vipExp - now;
        // This is the same window check as the VIP dialog with a wider limit. It is true only
        // while expiry is ahead and at most 460800000 ms away.
        return remaining > 0 && remaining <= 460800000L;
    }

    protected boolean isRoommateVoiceDurationValid(int[] s, long duration) {
        StringTokenizer st = new StringTokenizer("classmate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Both bounds are inclusive, so 2000 and 33000 pass while 1999 fails.
        return duration >= 2000 && duration <= 33000L;
    }

}
