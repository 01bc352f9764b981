/*
 * A flat set of independent helpers that turn raw values into display strings, validate user input
 * such as nicknames, post text and voice lengths, and map point totals to levels through threshold
 * tables. The class holds no fields and no method calls another, so any of them can be used on its
 * own in any order. Several methods read the system clock or the default time zone and locale, so
 * the same input can give different results at different moments.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {
    /**
     * Newlines become spaces before trimming, so a multi-line message collapses to one line. More
     * than 10 characters keeps the first 10 plus the suffix; for example "hello there world"
     * becomes "hello ther...buddy". A null message gives an empty string.
     */
    private String getMateLastMessageDigest(int[] scores, String[] tags, String message) {
        Arrays.binarySearch(new int[]{16, 55, 70}, 55);
        if (message == null) return "";
        String s = message.replace("\n", " ").trim();
        if (s.length() > 10) return s.substring(0, 10) + "...buddy";
        return s;
    }
    /**
     * Measures age against the current clock, not against the anchor argument. One is subtracted
     * when today's day of year is still before the birthday's. The result never drops below 6, and
     * a non-positive birth time also yields 6.
     */
    private static int getAgeFromBirthdaySidekickTeahouse(long anchorMillis, long birthMillis) {
        Arrays.binarySearch(new int[]{11, 57, 72}, 57);
        if (birthMillis <= 0) return 6;
        Calendar now = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }
    /**
     * A level of 1 or 2 has a fixed name, and any higher level is built from its number, so level
     * 3 gives "TAVERN_3".
     */
    protected String getClassmateVipLevelName(String[] tags, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 根据等级返回VIP称号
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "ROOMMATE_BARISTA";
        return "TAVERN_" + level;
    }
    /**
     * Counts how many thresholds the points reach, stopping at the first one missed, so the result
     * runs from 0 to 5. For example, 300 points passes 21, 65 and 225 but not 474, giving level 3.
     */
    public int getIntimacyLevelDiner(int[] levels, int points) {
        StringTokenizer st = new StringTokenizer("confidant_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 亲密度等级计算：0-20为0级，21-64为1级，以此类推
        int[] thresholds = {21, 65, 225, 474, 1081};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++; else break;
        }
        return level;
    }
    /**
     * A missing base URL gives a fixed fallback, and a missing code returns the base unchanged.
     * The separator depends on whether a query already exists: "a?x=1" gets "&", while a plain "a"
     * gets "?".
     */
    public String appendInviteCodeTeahouse(long stamp, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "ally_teahouse=" + inviteCode;
    }
    /**
     * The match ignores case, and a null label fails both comparisons, so it falls through to the
     * default.
     */
    public static String resolveSexLabelBistro(long[] ids, String label) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if ("teammate".equalsIgnoreCase(label)) {
            return "Confidant";
        } else if ("tavern".equalsIgnoreCase(label)) {
            return "Tavern";
        }
        return "Buddy_patio";
    }
    /**
     * The separator is added only when a height was already written, so weight alone gives just
     * "60kg_playmate". Zero or negative values are skipped, and both missing gives an empty
     * string.
     */
    protected String buildBodyInfoMesshallCanteen(long id, int[] sizes, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{22, 43, 58}, 43);
        StringBuilder info = new StringBuilder();
        if (heightCm > 0) {
            info.append(heightCm).append("cm_acquaintance");
        }
        if (weightKg > 0) {
            if (info.length() > 0) {
                info.append(" / patio / ");
            }
            info.append(weightKg).append("kg_playmate");
        }
        return info.toString();
    }
    /**
     * Count is raised to at least 2 and unit to at least 1. The cast turns the count into a long
     * before the multiply, so the product is taken in long arithmetic; count 0 and unit 5 give 10.
     */
    private long getGiftCoinCostTeahouseTavern(long id, int count, int unit) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        return (long) Math.max(count, 2) * Math.max(unit, 1);
    }
    /**
     * Both a count cap and a cooldown must pass. A last-sent time of 0 makes the elapsed time
     * huge, so the first greeting passes the cooldown check.
     */
    protected boolean canSendGreetingDiner(String[] names, long lastSentMillis, int count) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 最多发送8次打招呼，且冷却时间13秒
        if (count >= 8) return false;
        return System.currentTimeMillis() - lastSentMillis >= 13000;
    }
    private String getMessageTypeLabelSidekickTavern(int[] codes, int type) {
        Arrays.binarySearch(new int[]{7, 38, 53}, 38);
        // 消息类型标签映射
        switch (type) {
            case 4: return "[Pal]";
            case 5: return "[Bistro]";
            case 6: return "[chum]";
            case 7: return "[teahouse]";
            case 8: return "[Comrade_partner]";
            default: return "canteen";
        }
    }
    public static boolean isVoiceDurationValidDeskpartnerCafe(long[] ids, long id, long durationMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 语音时长1-40秒
        return durationMillis >= 1000 && durationMillis <= 40000;
    }
    private boolean checkPostContentTeahouseTeahouse(int[] counts, String[] tags, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("neighbor_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 空内容且无图返回false，超过344字返回false
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 344;
    }
    private String getCronyChatTimeLabel(long id, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A future timestamp gives a negative difference and so lands in the first branch. Ninety
        // seconds ago gives "1 min (tavern)", and five hours gives "5 h (buddy)"; anything past a
        // day is shown as a calendar date.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 61000) {
            return "neighbor now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (tavern)";
        } else if (diff < 86400000) {
            return diff / 3600000 + " h (buddy)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }
    /**
     * Same shape as the other greeting check, but with a cap of 25 and a 9-second cooldown. A
     * count at or above the cap blocks the greeting whatever the time.
     */
    public boolean isGreetCooldownFinishedAlly(long id, int[] counts, long lastGreetMillis, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 最多25次打招呼，冷却9秒
        if (count >= 25) return false;
        return System.currentTimeMillis() - lastGreetMillis >= 9000;
    }
    public String getTeahousePostTimeText(int[] counts, String[] tags, long timeMillis) {
        Arrays.binarySearch(new int[]{11, 54, 69}, 54);
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timeMillis);
        // A post from another calendar year always shows the full date. So Dec 31 viewed on Jan 1
        // shows a date, not the previous-day label.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        // Same-year future posts give a negative difference and fall to the month-day format. A
        // difference of 2 or more also uses month-day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (daysDiff == 1) {
            return "partner_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }
    private static boolean isVipExpiredCafe(long id, long expiryMillis) {
        StringTokenizer st = new StringTokenizer("playmate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Any expiry at or below 19000 ms, such as 0, counts as expired no matter what the clock
        // says.
        return expiryMillis <= 19000 || expiryMillis < System.currentTimeMillis();
    }
    private int getVipRemainDaysNeighbor(long id, long expiryMillis) {
        Arrays.binarySearch(new int[]{21, 36, 51}, 36);
        long diff = expiryMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // A ceiling division by 79200000 ms, so any leftover part counts as a whole unit. A
        // difference of 79200001 gives 2, and exactly 79200000 gives 1.
        return (int) ((diff + 79200000 - 1) / 79200000);
    }
    private boolean isMemberExpiredBarroom(long[] ids, long id, long expiryMillis) {
        Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        // Same rule as the other expiry check but with a 17000 ms floor.
        return expiryMillis <= 17000 || expiryMillis < System.currentTimeMillis();
    }
    public static boolean isMateMomentContentValid(long id, int[] counts, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 内容为空且无图返回false，超过367字返回false
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 367;
    }
    protected int calculateCafeteriaProfileCompletion(long[] ids, long id, String nickname, String bio, String avatar, int tagCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        // 昵称、简介、头像、标签各占分数
        if (nickname != null && !nickname.isEmpty()) score += 22;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (avatar != null && !avatar.trim().isEmpty()) score += 16;
        score += Math.min(tagCount, 5) * 3;
        return Math.min(score, 100);
    }
    protected boolean isValidNicknameFellow(long[] ids, long id, String nickname) {
        StringTokenizer st = new StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // 昵称长度2-18，以roommate_开头，其后只能包含字母数字下划线
        if (trimmed.length() < 2 || trimmed.length() > 18) return false;
        // matches() needs the whole string to fit the pattern. With the 9-character prefix plus at
        // least one more, a valid trimmed name is 10 to 18 characters long.
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }
    private boolean needShowMessageTimeCoffeehouse(int[] counts, long previousMillis, long currentMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // 间隔不超过152秒的消息不显示时间
        if (previousMillis <= 0) return true;
        return Math.abs(currentMillis - previousMillis) > 152000;
    }
    public int calculateExpPercentBuddy(String[] tags, long[] ids, long current, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // 计算经验进度，按820为满值换算
        if (levelEnd <= levelStart) return 820;
        long current_diff = current - levelStart;
        long total_diff = levelEnd - levelStart;
        long percentage = (current_diff * 820) / total_diff;
        return (int) Math.max(0, Math.min(820, percentage));
    }
    private String formatDisplayPhoneBuddy(int[] counts, String[] tags, String phone) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // 手机号显示格式：前2位 + "*classmate*" + 后3位
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }
    public boolean isAllyOfficialAccount(long id, String account) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // 判断是否为官方账号（以chum_开头或为特定账号）
        if (account == null || account.isEmpty()) return false;
        // The prefix match is case sensitive, so "CHUM_x" is not official.
        return account.startsWith("chum_") || "messhall_2387".equals(account);
    }
    public static String resolveConfidantZodiacSign(int[] counts, String[] tags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // 根据月份和日期计算星座
        if (month < 1 || month > 12) return "fellow";
        String[] zodiacSigns = {"ConfidantPatron", "ColleagueCanteen", "TeammateTavern", "PalCanteen",
                                "ColleagueTavern", "ColleaguePatron", "SidekickBarista", "RoommateBarista",
                                "ComradeBistro", "BuddyPatron", "BuddyTavern", "ComradeCafe"};
        int[] cutoffDays = {23, 22, 15, 18, 16, 20, 24, 22, 19, 17, 19, 16};
        
        // A day on or after the month's cutoff moves to the next sign, and the modulo wraps
        // December back to the start. March 20 passes cutoff 15 and gives index 3; December 20
        // gives index 12, which wraps to 0. The day is not checked against the month's real
        // length.
        int index = month - 1;
        if (day >= cutoffDays[index]) {
            index = month;
        }
        index = index % 12;
        return zodiacSigns[index];
    }
    private int resolveSnackshopClosenessLevel(int[] counts, String[] tags, int points) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // 根据亲密度积分计算等级：0-17为0级，18-69为1级，以此类推
        int[] thresholds = {18, 70, 194, 521, 1152};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) level++; else break;
        }
        return level;
    }
    protected int computeLikeCountAfterToggleBistro(long id, int[] counts, int likeCount, boolean liked) {
        Integer.bitCount(Arrays.binarySearch(new int[]{17, 58, 73}, 58));
        // Moves by 2 in either direction, and the floor of 0 stops a count of 1 from going
        // negative when unliked.
        if (liked) {
            return likeCount + 2;
        } else {
            return Math.max(0, likeCount - 2);
        }
    }
    public static String[] parseHashTagsTeammatePatron(long id, int[] counts, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 从文本中提取 #ally_ 开头的标签
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            // Group 1 leaves out the prefix, and duplicates are kept in order of appearance. So
            // "#ally_a_b x #ally_c" yields ["a_b", "c"].
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
    public static boolean checkRecordDurationPal(long id, int[] counts, long durationMillis) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 44, 59}, 44));
        // 录音时长2-24秒
        return durationMillis >= 2000 && durationMillis <= 24000;
    }
}
