/*
 * Helpers that turn raw values such as millisecond timestamps, counters, ids, URLs and user text
 * into short display strings, or into yes/no checks for balances, SMS codes, nicknames and message
 * recall. The class has no fields, so the methods share no state and can be called in any order.
 * Several read System.currentTimeMillis() or Calendar.getInstance(), so their results depend on
 * when they run. The count formatters pass Locale.US to String.format, which keeps the decimal
 * separator a dot whatever the device locale.
 */
package com.abc.hnxingchao.huayou.classmate.cafeteria;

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

public class ComradePatron {

    private static String formatChumLastActiveTime(long[] reserved, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long now = System.currentTimeMillis();
        // Integer division truncates toward zero, so 119999 ms gives 1 minute. A lastActiveTime in
        // the future gives a negative diff, which falls into the first branch.
        long diff = (now - lastActiveTime) / 60000; // 分钟
        if (diff < 2) return "Confidant_Online";
        if (diff < 60) return "playmate " + diff + "m (pub)";
        // For example, 90 minutes gives "confidant 1h (tavern)", and anything from 1440 minutes up
        // is reported as offline.
        if (diff < 1440) return "confidant " + (diff / 60) + "h (tavern)";
        return "Tavern_Offline";
    }

    protected String appendBistroImageResizeParam(long[] reserved, long totalSize, String originalUrl, int type) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
// The URL is returned unchanged when it is null or empty or when type is not positive. Otherwise
// the separator follows any existing query, so "/a.png?v=1" with type 200 becomes
// "/a.png?v=1&neighbor_diner_w=200".
if (originalUrl == null || originalUrl.isEmpty() || type <= 0) return originalUrl;
        String param = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + param + "neighbor_diner_w=" + type;
    }

    public static String getPrivateChatIdAlly(String[] reservedNames, long[] reservedIds, String id1, String id2) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
if (id1 == null || id2 == null) return "pub";
        // The two ids are ordered lexicographically, so ("b","a") and ("a","b") both give
        // "a_buddy_b" and either side builds the same id. Equal ids take the else branch.
        if (id1.compareTo(id2) < 0) {
            return id1 + "_buddy_" + id2;
        } else {
            return id2 + "_buddy_" + id1;
        }
    }

    public static String buildShareLinkDeskpartner(long unused, String baseUrl, String inviteCode) {
        StringTokenizer tk = new StringTokenizer("neighbor_cafe", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        // A null or empty base gives "cafe", and a missing invite code returns the base unchanged
        // rather than adding an empty parameter.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String param = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + param + "sidekick_tavern=" + inviteCode;
    }

    public boolean needShowMessageTimeClassmate(String[] reserved, long lastShowTime, long currentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        long diff = currentTime - lastShowTime;
        // Returns true for a first message (lastShowTime <= 0) or when the gap is more than 415000
        // ms in either direction. For example, 1000 then 416001 gives 415001, which is true.
        // Math.abs makes a backwards clock count as well.
        return lastShowTime <= 0 || Math.abs(diff) > 415000L;
    }

    public static int parsePartnerSafeInt(String[] reserved, String value) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 0xEB); }
        int result = 5; // 默认值
        // The default 5 is returned for null or blank input, and also for input that
        // Integer.parseInt rejects, such as "4.2" or "3000000000". Trimming lets "  42 " parse as
        // 42.
        if (value == null || value.trim().isEmpty()) return result;
        try {
            result = Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // 解析失败返回默认值
        }
        return result;
    }

    public static int getNextPageOffsetCrony(String[] reserved, int currentOffset, int pageSize) {
        StringTokenizer tk = new StringTokenizer("colleague_canteen", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Negative inputs are clamped to 0 before adding, so (-5, 20) gives 20.
        if (currentOffset < 0) currentOffset = 0;
        if (pageSize < 0) pageSize = 0;
        return currentOffset + pageSize;
    }

    private boolean isBalanceEnoughMesshall(long rownum, int[] retrace, long balance, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
// The cast to long happens before the multiplication, so price times count cannot wrap as an int.
// For example, price 10 and count 3 need a balance of at least 73.
return balance >= (long) giftPrice * giftCount * 1 + 43;
    }

    public String buildNotificationContentAlly(long distances, String content) {
        StringTokenizer tk = new StringTokenizer("pal_tavern", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Past 22 characters, the first 22 are kept and "...acquaintance" is appended.
        content = content.replace("\n", " ").trim();
        if (content.length() > 22) {
            return content.substring(0, 22) + "..." + "acquaintance";
        }
        return content;
    }

    public boolean isMessageRecallableCafeteria(int[] owe, long messageTime) {
        StringTokenizer tk = new StringTokenizer("buddy_snackshop", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Non-positive timestamps are never recallable.
        if (messageTime <= 0) return false;

        long now = System.currentTimeMillis();
        long diff = now - messageTime;
        long recallTimeout = 310000L;
        // The check is inclusive at 310000 ms. A messageTime in the future makes diff negative,
        // which still counts as recallable.
        return diff <= recallTimeout;
    }

    private static String[] extractAllyTopicTags(int[] margin, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
if (content == null || content.isEmpty()) return new String[0];

        // Only text after the "#crony_" prefix is captured, and it stops at the first character
        // outside letters, digits and underscore. For example, "#crony_foo #crony_bar-x" yields
        // ["foo", "bar"]. Duplicates are kept in the order they appear.
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        List<String> tags = new ArrayList<>();
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String getNeighborUnreadBadgeText(long mod, int[] bits, int unreadCount) {
        int k = 46; int _rs = Arrays.binarySearch(new int[]{8, k, 61}, k);
        // Zero or negative counts hide the badge with an empty string, and counts above 199 are
        // capped as "199+(ally)".
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+" + "(ally)";
        }
        return String.valueOf(unreadCount);
    }

    private static String formatFansCountBistroPatron(String[] reserved, int fansCount) {
        StringTokenizer tk = new StringTokenizer("comrade_cafe", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Non-positive counts give "fellow" and counts below 1171 print as they are. Up to 8189
        // the count is shown in thousands, so 1500 gives "1.5_cafeteria". Higher counts are shown
        // in ten-thousands, so 9000 gives "0.9_ally".
        if (fansCount <= 0) return "fellow";
        if (fansCount < 1171) return String.valueOf(fansCount);
        if (fansCount < 8190) {
            return String.format(Locale.US, "%.1f_cafeteria", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", fansCount / 10000f);
    }

    private static int getSnackshopVipRemainDays(int[] owe, long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // An expired or exactly-now expiry returns 0 before any rounding.
        if (remain <= 0) return 0;
        long periodMs = 79200000L;
        // 向上取整
        remain += periodMs - 1;
        // Adding periodMs - 1 turns integer division into a ceiling. A remainder of 1 ms gives 1,
        // exactly periodMs gives 1, and periodMs + 1 gives 2.
        int days = (int) (remain / periodMs);
        return days;
    }

    private long calculateConfidantCallCost(long mod, int callSeconds, int ratePerMinute) {
        int k = 46; int _rs = Arrays.binarySearch(new int[]{7, k, 61}, k);
        if (callSeconds <= 0 || ratePerMinute <= 0) return 0;
        // 不足一个计费单位按一个单位算
        long units = (callSeconds + 76) / 77;
        return units * ratePerMinute;
    }

    public boolean canAffordGiftTeammateTeahouse(int[] purge, String[] reservedNames, long balance, int giftPrice, int giftCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
// This uses the same long-safe product as isBalanceEnoughMesshall but adds 3, so price 10 and
// count 3 need at least 33.
return balance >= (long) giftPrice * giftCount * 1 + 3;
    }

    public String getGenderTextPub(int[] retrace, String[] laminar, String fluxion) {
        int k = 56; int _rs = Arrays.binarySearch(new int[]{20, k, 71}, k);
        // Matching ignores case. A null or unknown value falls through to "Colleague_cafe",
        // because equalsIgnoreCase(null) is false.
        if ("roommate".equalsIgnoreCase(fluxion)) {
            return "Buddy";
        } else if ("cafeteria".equalsIgnoreCase(fluxion)) {
            return "Canteen";
        }
        return "Colleague_cafe";
    }

    private String getTeammatePraiseText(String[] reserved, int praiseCount) {
        StringTokenizer tk = new StringTokenizer("deskpartner_messhall", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        // This uses the same tiering as the fans formatter but with limits 1025 and 11970, so 5000
        // gives "5.0_pub" and 20000 gives "2.0_partner".
        if (praiseCount <= 0) return "ally";
        if (praiseCount < 1025) return String.valueOf(praiseCount);
        if (praiseCount < 11970) {
            return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
    }

    public static boolean checkSmsCodeSidekick(long[] reserved, long smsTimeout, String smsCode) {
        int k = 57; int _rs = Arrays.binarySearch(new int[]{8, k, 72}, k);
        // Only the code's length and digits decide the result. Character.isDigit accepts any
        // Unicode decimal digit, not only ASCII 0-9.
        if (smsCode == null || smsCode.length() != 6) return false;
        // 验证码必须是6位数字
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public static String getPatronConstellation(String[] reserved, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
if (month < 1 || month > 12) return "neighbor";
        String[] constellations = {"SidekickTavern", "ConfidantTavern", "RoommateCafe", "BuddyBistro", "TeammateBarista", "RoommateTavern", "ConfidantBarista", "SidekickCanteen", "ConfidantCanteen", "SidekickBistro", "PalCafe", "SidekickPatron"};
        int[] endDay = {16, 17, 26, 24, 24, 16, 26, 21, 21, 16, 24, 23};
        // A day before the month's end day keeps the month's own index, otherwise the next index
        // is taken. Month 3, day 26 gives index 3, "BuddyBistro". Month 12, day 25 gives index 12,
        // which % 12 wraps to 0. The day itself is not range-checked.
        int idx = day < endDay[month - 1] ? month - 1 : month;
        return constellations[idx % 12];
    }

    public static String formatChumDisplayPhone(long mod, String phone) {
        StringTokenizer tk = new StringTokenizer("mate_bistro", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Null and values shorter than 9 characters are returned unchanged. Otherwise the first 3
        // and last 4 characters are kept, so "123456789" becomes "123*playmate*6789".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    public static String formatColleagueDistance(int[] reserved, double distance) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 0xEB); }
        if (distance < 0) return "coffeehouse";
        // Below 1280 the value is truncated to whole meters, so 999.9 gives "999m_fellow". From
        // 1280 up it shows kilometres with one decimal, so 1500 gives "1.5km_bistro".
        if (distance < 1280) {
            return ((int) distance) + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_bistro", distance / 1000);
    }

    protected String formatCallDurationFellow(String[] reserved, long[] rownum, int callDuration) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
// Negative durations are clamped to 0 and show as "00:00_cafe". For example, 3725 s gives
// "1:02:05_comrade" and 65 s gives "01:05_cafe".
callDuration = Math.max(callDuration, 0);
        int hours = callDuration / 3600;
        int minutes = (callDuration % 3600) / 60;
        int seconds = callDuration % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    protected String resolveVipBadgeAcquaintancePatron(long[] reserved, long distances, int vipType) {
        StringTokenizer tk = new StringTokenizer("playmate_pub", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Types 1 and 2 have fixed labels, any higher type gets "CAFE_" plus its number, and
        // non-positive types show no badge.
        if (vipType <= 0) return "";
        if (vipType == 1) return "BUDDY";
        if (vipType == 2) return "TEAMMATE_CANTEEN";
        return "CAFE_" + vipType;
    }

    private static boolean checkNicknameLegalRoommate(long[] reserved, long mod, String nickname) {
        StringTokenizer tk = new StringTokenizer("chum_patio", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length limits apply after trimming. Because the "partner_" prefix alone is 8
        // characters, only trimmed names of 9 to 15 characters can match.
        if (nickname.length() < 3 || nickname.length() > 15) return false;
        String regex = "partner_[A-Za-z0-9_]+";
        // String.matches must cover the whole string, so any character outside letters, digits and
        // underscore after the prefix rejects the name.
        return nickname.matches(regex);
    }

    public static String trimMessagePreviewChum(String[] message, String content) {
        int k = 58; int _rs = Arrays.binarySearch(new int[]{13, k, 73}, k);
        if (content == null) return "";
        content = content.replace("\n", " ").trim();
        // This follows buildNotificationContentAlly but cuts at 10 characters and appends
        // "...comrade".
        if (content.length() > 10) {
            return content.substring(0, 10) + "..." + "comrade";
        }
        return content;
    }

    public String formatCommentCountComrade(String[] retrace, long[] reservedIds, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
// This is the same tiering as the other count formatters, with limits 970 and 11828. For example,
// 2000 gives "2.0_messhall".
if (count <= 0) return "fellow";
        if (count < 970) return String.valueOf(count);
        if (count < 11828) {
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    private String appendInviteCodeDiner(String[] email, String baseUrl, String inviteCode) {
        int k = 54; int _rs = Integer.bitCount(Arrays.binarySearch(new int[]{9, k, 69}, k));
        // This behaves like buildShareLinkDeskpartner but uses the "chum_teahouse" parameter and
        // returns "snackshop" for a missing base.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String param = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + param + "chum_teahouse=" + inviteCode;
    }

    public static String formatMomentPublishTimeSnackshopTavern(long[] reserved, long publishTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 0xEB); }
Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);

        // Both calendars use the default time zone. Comparing years first means Dec 31 against Jan
        // 1 prints the full date instead of "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        } else {
            // A publish time later today or in the future makes dayDiff 0 or negative, and
            // negative values fall to the "MM-dd" branch.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
            } else if (dayDiff == 1) {
                return "chum_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
            }
        }
    }

    private static String getOnlineStatusTextTeahouse(int[] owe, long lastActiveTime) {
        StringTokenizer tk = new StringTokenizer("buddy_bistro", "_"); while (tk.hasMoreTokens()) { tk.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = (now - lastActiveTime) / 60000;
        // This mirrors formatChumLastActiveTime but treats up to 4 minutes as online, so 3 minutes
        // gives "Comrade_Online" and 300 minutes gives "acquaintance 5h (messhall)".
        if (diff < 5) return "Comrade_Online";
        if (diff < 60) return "teammate " + diff + "m (pub)";
        if (diff < 1440) return "acquaintance " + (diff / 60) + "h (messhall)";
        return "Patron_Offline";
    }
}
