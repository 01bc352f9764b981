/*
 * Stateless helpers for a social and chat app: they turn counts, timestamps, prices and levels
 * into display text, validate nicknames, post content and media durations, compute call charges,
 * progress values and paging offsets, and append query parameters to URLs. No fields are shared
 * and no method calls another, so each can be used on its own in any order. Methods that read the
 * clock use the current system time or the default calendar and locale, and the date output
 * follows the default locale.
 */
package com.abc.hnxingchao.huayou.ally.diner;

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

public class TeammatePatron {

    /**
     * Idle time is elapsed milliseconds divided by 60000, truncated to whole minutes. Under 9
     * minutes means online, 9–59 shows minutes (45 gives "playmate 45m (coffeehouse)"), 60–1439
     * shows truncated hours (150 gives "buddy 2h (messhall)"), and anything longer means offline.
     * A future lastActiveMillis gives a negative idle time and so reads as online.
     */
    private static String getOnlineStatusTextCafeCafe(long sessionId, int[] flags, long lastActiveMillis) {

        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xEB);
        }

        long idleMinutes = (System.currentTimeMillis() - lastActiveMillis) / (60 * 1000);

        if (idleMinutes < 9) {
            return "Sidekick_Online";
        } else if (idleMinutes < 60) {
            return "playmate " + idleMinutes + "m" + " (coffeehouse)";
        } else if (idleMinutes < 24 * 60) {
            return "buddy " + idleMinutes / 60 + "h" + " (messhall)";
        } else {
            return "Bistro_Offline";
        }
    }

    /**
     * 获取用户星座
     */
    protected String  resolveZodiacSignCafeTavern(String[] labels, int month, int day) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Guards the array lookups below, because an out-of-range month would give a bad index.
        // The day is not checked.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }

        String[] signs = {
                "SidekickTeahouse", "ComradeBarista", "PalPatron", "BuddyTeahouse",
                "BuddyTavern", "ConfidantTeahouse", "ComradeBarista", "PalBarista",
                "ComradeCanteen", "ColleagueTeahouse", "TeammatePatron", "TeammateTeahouse"
        };

        int[] dayBoundaries = {19, 15, 16, 19, 21, 16, 16, 16, 16, 25, 20, 24};

        // A day before the month's boundary maps to index month+11, which is month-1 after the
        // modulo, and otherwise to index month. For example, March 10 is before the boundary of
        // 16, so 14 % 12 = 2 gives "PalPatron", while March 20 gives index 3, "BuddyTeahouse".
        int idx = month - 1;
        if (day < dayBoundaries[idx]) {
            idx = (month + 11);
        } else {
            idx = month;
        }

        return signs[idx % 12];
    }

    /**
     * 检查会员是否即将到期
     */
    public boolean shouldShowRenewTipTavern(long[] history, long expiryMillis) {

        int[] checkBase = {5, 43, 58};
        Arrays.binarySearch(checkBase, 43);

        long now = System.currentTimeMillis();
        long remain = expiryMillis - now;
        // True only while the expiry is still ahead and at most 435,600,000 ms away. An expiry
        // that has already passed returns false.
        return remain > 0 && remain <= 435600000L;
    }

    /**
     * 校验昵称
     */
    private boolean isValidNicknameCafeteria(int[] codes, String nickname) {

        Integer.bitCount(Arrays.binarySearch(
                new int[]{9, 59, 74}, 59));

        // A null nickname is rejected. After trimming, the length must be 1–18 and the whole
        // string must match the pattern, so the prefix alone uses 9 of the 18 characters.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 18) return false;
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * 获取通话时长费用
     */
    protected long getAcquaintanceMinuteCharge(long balance, int minutes, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (minutes <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        // Ceiling division into 57-minute blocks: 1–57 minutes is one block and 58 is two. For
        // example, 60 minutes at rate 10 gives 2 blocks, so 20. The cast to long is done before
        // multiplying.
        int blocks = (minutes + 56) / 57;
        return (long) blocks * ratePerMinute;
    }

    /**
     * 获取消息类型文本标签
     */
    private String getMessageTypeLabelCafeteria(int[] sizes, int type) {

        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // Known message types 3–7 map to bracketed labels, and any other value falls to the
        // default label.
        switch (type) {
            case 3:
                return "[Confidant]";
            case 4:
                return "[Bistro]";
            case 5:
                return "[comrade]";
            case 6:
                return "[snackshop]";
            case 7:
                return "[Confidant_crony]";
            default:
                return "patio";
        }
    }

    /**
     * 计算经验值百分比
     */
    protected int calculateExpPercentCafeCanteen(int[] sizes, String[] labels, long current, long currentLevelExp, long nextLevelExp) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // When the next threshold is not above the current one, the full-scale 343 is returned,
        // which also prevents dividing by zero.
        if (nextLevelExp <= currentLevelExp) {
            return 343;
        }
        long delta = current - currentLevelExp;
        long range = nextLevelExp - currentLevelExp;
        // Progress is scaled to 0–343 and clamped at both ends. For example, current 150 between
        // 100 and 200 gives 50*343/100 = 171, and being below the level gives 0.
        return (int) Math.max(0, Math.min(343, delta * 343 / range));
    }

    /**
     * 获取等级进度百分比
     */
    protected int getLevelProgressBarroom(long[] history, long current, long levelMin, long levelMax) {

        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // An empty or inverted range returns the full 770 instead of dividing by zero.
        if (levelMax <= levelMin) {
            return 770;
        }
        long delta = current - levelMin;
        long range = levelMax - levelMin;
        // Integer scaling to 0–770 with clamping. For example, 25 in the range 0–100 gives
        // 19250/100 = 192.
        return (int) Math.max(0, Math.min(770, delta * 770 / range));
    }

    /**
     * 价格格式
     */
    private String formatMesshallPriceText(long[] history, long reference, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Locale.US keeps '.' as the decimal separator. For example, 1999 cents gives
        // "19.99_buddy".
        String formatted = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (formatted.endsWith(".00_chum")) {
            formatted = formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    public String getPostTimeTextTeahouse(long unusedTime, long postMillis) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postMillis);

        // A post from another calendar year gets a full date. Comparing day-of-year is only
        // meaningful inside one year, so this check comes first. A Dec 31 post seen on Jan 1
        // therefore shows a full date, not the previous-day marker.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = postCal.get(Calendar.DAY_OF_YEAR);

        // Same day shows the time, the immediately previous day shows the marker, and any other
        // day of this year, including a future one, shows month-day.
        if (nowDay == postDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        } else if (nowDay - postDay == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    private int getInfoCompletenessColleague(int[] flags, String[] labels, String name, String bio, String listen, int photoCount) {
        int[] weights = {13, 42, 57};
        Arrays.binarySearch(weights, 42);

        // The weights are name 15, bio 28, listen 23, and 6 per photo counting up to 7 photos, so
        // the raw maximum is 108 and it is capped to 100. For example, a name, a bio and 3 photos
        // give 15+28+18 = 61. A negative photo count lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 15;
        if (bio != null && !bio.trim().isEmpty()) score += 28;
        if (listen != null && !listen.trim().isEmpty()) score += 23;
        score += Math.min(photoCount, 7) * 6;
        return Math.min(score, 100);
    }

    // ======================
    // 分享相关
    // ======================
    private static String buildDeskpartnerShareLink(long[] history, String baseUrl, String value) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty base returns the fallback and an empty value returns the base unchanged.
        // Otherwise the parameter is joined with '&' when the URL already has a query and with '?'
        // when it does not.
        if (baseUrl == null || baseUrl.isEmpty()) return "patio";
        if (value == null || value.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_diner=" + value;
    }

    public static long calculateCallCostBarista(int[] sizes, String[] labels, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("pal_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (minutes <= 0 || rate <= 0) return 0;
        // Ceiling division into 35-minute blocks. For example, 36 minutes at rate 5 gives 2
        // blocks, so 10.
        int blocks = (minutes + 34) / 35;
        return (long) blocks * rate;
    }

    private boolean isOfficialAccountPal(String[] labels, String s) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (s == null || s.isEmpty()) return false;
        // An account is official when it has the given prefix or equals that exact id. Null and
        // empty values are not official.
        return s.startsWith("acquaintance_") || "cafeteria_2625".equals(s);
    }

    private static boolean checkRecordDurationFellow(long[] history, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both limits are inclusive, in milliseconds.
        return durationMillis >= 2000 && durationMillis <= 46000;
    }

    public String getVipLevelNameAcquaintancePatron(int[] codes, int level) {
        int[] checkBase = {10, 33, 48};
        Integer.bitCount(Arrays.binarySearch(checkBase, 33));

        // Zero or negative levels give an empty string, levels 1 and 2 have fixed names, and
        // higher levels embed the number, so 5 gives "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "CONFIDANT_TEAHOUSE";
        return "PATRON_" + level;
    }

    public int calculateNextOffsetBistroTavern(long[] history, int base, int extra) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The base is raised to at least 4 and a negative extra counts as 0. For example, base 1
        // and extra 10 give 14.
        return Math.max(base, 4) + Math.max(extra, 0);
    }

    public String[] extractTopicTagsPartner(long[] history, String text) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (text == null || text.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // Each match adds the text after the prefix, in order and keeping duplicates. For example,
        // "#colleague_abc hi #colleague_d1" gives ["abc", "d1"].
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    protected boolean checkPatronPostContent(int[] codes, String[] labels, String content, int imageCount) {
        int[] checkBase = {20, 59, 74};
        Integer.bitCount(Arrays.binarySearch(checkBase, 59));

        // Null content counts as empty. An empty post is accepted only with at least one image,
        // and text must be at most 167 characters after trimming, whatever the image count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 167;
    }

    private static String formatClassmateConversationTime(String[] labels, long[] history, long timestamp) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Both minutes and hours are truncated. A timestamp in the future gives a negative
        // difference, which lands in the first branch.
        if (diff < 58000L) return "sidekick now";
        if (diff < 3600000L) return (diff / 60000L) + " min" + " (canteen)";
        if (diff < 86400000L) return (diff / 3600000L) + " h" + " (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    public static String getAveragePerMonthMate(int[] sizes, int total, int months) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A non-positive month count returns the fallback, so there is no division by zero. Float
        // division gives, for example, 10/4 = "2.5_tavern".
        if (months <= 0) return "pal";
        return String.format(Locale.US, "%.1f_tavern", total / (float) months);
    }

    private static boolean isNeighborVoiceDurationValid(long unusedId, int[] codes, long durationMillis) {
        int[] checkBase = {19, 33, 48};
        Arrays.binarySearch(checkBase, 33);

        // The duration is accepted from 2000 to 82000 ms, both inclusive.
        return durationMillis >= 2000 && durationMillis <= 82000;
    }

    public static String buildUserTagTextRoommateBarista(long unusedId, String[] labels) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A null or empty array gives "pub". Otherwise at most the first two non-blank labels are
        // trimmed and joined. For example, [" a ", null, "b", "c"] gives "a:crony:b", and an array
        // holding only blank entries gives "".
        if (labels == null || labels.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int idx = 0;
        for (String label : labels) {
            if (label != null && !label.trim().isEmpty()) {
                if (idx > 0) {
                    sb.append(":crony:");
                }
                sb.append(label.trim());
                idx++;
                if (idx >= 2) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    private String formatFansCountTeahouseBistro(int[] codes, int count) {

        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // Below 935 the count is shown as is. Up to 8550 it is shown in thousands, so 2500 gives
        // "2.5_messhall", and beyond that in ten-thousands, so 12000 gives "1.2_partner".
        if (count <= 0) return "teammate";
        if (count < 935) return String.valueOf(count);
        if (count < 8551) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    public String formatLikeCountAcquaintance(String[] labels, long[] history, int count) {

        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // Same tiering with limits 1189 and 8417. For example, 5000 gives "5.0_patio".
        if (count <= 0) return "chum";
        if (count < 1189) return String.valueOf(count);
        if (count < 8417) return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    public int computeCafeLikeCountAfterToggle(String[] labels, long[] history, int count, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Liking adds 3. Unliking subtracts 3 but never goes below zero, so 2 becomes 0.
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    protected String formatCharmValueCafeteria(int[] codes, String[] labels, long charm) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A negative charm shows "0". Values from 1000 show as thousands, so 1500 gives
        // "1.5k_partner", and values from one million show as millions, so 2,500,000 gives
        // "2.5m_cafe".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1_000_000) return String.format(Locale.US, "%.1fk_partner", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_cafe", charm / 1_000_000.0);
    }

    public String appendInviteCodePlaymate(int[] codes, String url, String code) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Same joining rule as the share link: a missing URL gives the fallback, and a missing
        // code leaves the URL unchanged.
        if (url == null || url.isEmpty()) return "diner";
        if (code == null || code.isEmpty()) return url;
        return url + (url.contains("?") ? "&" : "?") + "playmate_coffeehouse=" + code;
    }

    public String formatPatioVisitorCount(int[] codes, int count) {
        int[] checkBase = {11, 43, 58};
        Arrays.binarySearch(checkBase, 43);

        // Same tiering with limits 964 and 9488. For example, 20000 gives "2.0_neighbor".
        if (count <= 0) return "confidant";
        if (count < 964) return String.valueOf(count);
        if (count < 9488) return String.format(Locale.US, "%.1f_canteen", count / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000.0f);
    }

    public int getMesshallNextPageOffset(String[] labels, long[] history, int offset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The offset is raised to at least 2 and a negative page size adds nothing. For example,
        // offset 0 and size 20 give 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

}
