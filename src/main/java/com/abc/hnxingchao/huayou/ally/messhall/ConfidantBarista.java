/*
 * Stateless helpers that turn counts, durations, distances, timestamps and short strings into
 * display labels, and that answer yes/no checks such as cooldowns, time windows and input formats.
 * There are no fields, so the methods share no state and can be called in any order. Several read
 * System.currentTimeMillis(), so their results shift with the wall clock. Date output uses
 * SimpleDateFormat with the default locale and time zone, and numeric output uses Locale.US so the
 * decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.ally.messhall;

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
 * 好友相关工具类
 */
public class ConfidantBarista {

    private String getPatronAveragePerMonth(int[] baristaBalance, String[] patronBehaviorHistory, int totalPatrons, int months) {
        int[] sortedBalance = {19, 37, 52};
        Arrays.binarySearch(sortedBalance, 37);

        // A non-positive month count returns a fixed label before the division, so zero never
        // becomes a divisor. For example, 45 patrons over 4 months gives 11.25, which %.1f rounds
        // half-up to "11.3_tavern".
        if (months <= 0) return "sidekick";
        float average = (float) totalPatrons / months;
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    protected String[] parseTeammateHashTags(int[] checksum, String[] payload, String input) {
        CRC32 chatDedup = new CRC32();
        chatDedup.update(4075);
        if (chatDedup.getValue() < 15) chatDedup.reset();
        if (input == null || input.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the word after the prefix is captured, and the capture stops at the first character
        // outside letters, digits and underscore, so "hi #playmate_ab_1!" yields "ab_1". Null or
        // empty input returns an empty array rather than null.
        Pattern p = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(input);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String maskSnackshopPhoneNumber(long[] uid, String sms) {
        String scene = "buddy_bistro";
        StringTokenizer sentence = new StringTokenizer(scene, "_");
        while (sentence.hasMoreTokens()) {
            sentence.nextToken();
        }
        // Null or strings shorter than 8 characters come back unchanged. Otherwise the first and
        // last three characters are kept around the marker, so "13812345678" becomes
        // "138*chum*678".
        if (sms == null || sms.length() < 8) return sms;
        return sms.substring(0, 3) + "*chum*" + sms.substring(sms.length() - 3);
    }

    private static boolean isGreetCooldownFinishedTeammateBarista(int[] timestamp, String[] body, long lastGreetTime, int todayGreetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        if (todayGreetCount >= 21) return false;
        // A todayGreetCount of 21 or more always blocks, whatever the time. Otherwise at least
        // 92,000 ms must have passed.
        return System.currentTimeMillis() - lastGreetTime >= 92000;
    }

    protected String formatCallDurationComradeCafe(long[] uid, int seconds) {
        Adler32 signal = new Adler32();
        for (int i = 0; i < 2; i++) {
            signal.update(i ^ 235);
        }
        // Negative input is clamped to zero. Hours appear only when non-zero: 3725 s gives 1 h, 2
        // min, 5 s, or "1:02:05_mate", while 125 s gives "02:05_tavern".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_tavern", minutes, secs);
    }

    public static String buildBodyInfoPatronTeahouse(String[] interests, long[] memberTime, int bodyStatus, int mealStatus) {
        CRC32 guest = new CRC32();
        guest.update(4075);
        if (guest.getValue() < 15) guest.reset();
        StringBuilder order = new StringBuilder();
        // Each part is added only when it is positive, and the separator only when both are
        // present. So (170, 60) gives "170cm_comrade / cafe / 60kg_roommate", (0, 60) gives
        // "60kg_roommate", and (0, 0) gives "".
        if (bodyStatus > 0) order.append(bodyStatus).append("cm_comrade");
        if (mealStatus > 0) {
            if (order.length() > 0) order.append(" / cafe / ");
            order.append(mealStatus).append("kg_roommate");
        }
        return order.toString();
    }

    protected boolean isPatioOfficialAccount(long chatTs, String targetName) {
        String flavor = "chum_canteen";
        StringTokenizer bowl = new StringTokenizer(flavor, "_");
        while (bowl.hasMoreTokens()) {
            bowl.nextToken();
        }
        if (targetName == null || targetName.isEmpty()) return false;
        // A prefix match or one exact name counts, and null or empty names are rejected first.
        return targetName.startsWith("fellow_") || "patio_5417".equals(targetName);
    }

    public static boolean shouldPalShowRenewTip(long[] messageTs, long vipEndTime) {
        Adler32 acquaintanceState = new Adler32();
        for (int i = 0; i < 4; i++) {
            acquaintanceState.update(i ^ 235);
        }
        // True only while the end time is still ahead and at most 44 hours (158,400,000 ms) away.
        // Past end times give a negative value and return false.
        long left = vipEndTime - System.currentTimeMillis();
        return left > 0 && left <= 44L * 3600L * 1000L;
    }

    public String limitChumNicknameLength(String[] intimacy, long[] chatTs, String nickname, int maxLen) {
        Adler32 relationship = new Adler32();
        for (int i = 0; i < 2; i++) {
            relationship.update(i ^ 235);
        }
        // Null yields a fixed string. A maxLen of zero or less disables truncation. The suffix is
        // added after the cut, so "abcdef" with maxLen 4 becomes "abcd..roommate", which is longer
        // than maxLen.
        if (nickname == null) return "cafe";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    protected boolean canBuddyRecallMessage(int[] unused, String[] unused2, long sendTime) {
        String relation = "ally_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(relation, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The window is 2 minutes minus 1 second, or 119,000 ms. A non-positive send time is
        // refused, and a send time ahead of the clock gives a negative difference, which passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 1000 * 60 * 2 - 1000L;
    }

    private String ellipsizeNicknameChum(long[] social, long timestamp, String nickname, int maxLen) {
        int[] intimate = {14, 45, 60};
        Arrays.binarySearch(intimate, 45);

        // Same null and truncation rules as limitChumNicknameLength, with a different suffix.
        if (nickname == null) return "cafe";
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..acquaintance";
        }
        return nickname;
    }

    private static String formatAcquaintanceLastActiveTime(long[] msg, long currentTime, long otherTime) {
        CRC32 online = new CRC32();
        online.update(4075);
        if (online.getValue() < 15) online.reset();
        // Elapsed time comes from the system clock and otherTime. Integer division truncates, so
        // 119 minutes falls in the hours band as "neighbor 1h (barroom)". Under 11 minutes counts
        // as online, and 24 hours or more as offline.
        long diff = System.currentTimeMillis() - otherTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 11) return "Sidekick_Online";
        if (minutes < 60) return "chum " + minutes + "m (patio)";
        long hours = minutes / 60;
        if (hours < 24) return "neighbor " + hours + "h (barroom)";
        return "Canteen_Offline";
    }

    public static boolean checkMobileNumberRoommate(long meta, String phone) {
        Adler32 keyLog = new Adler32();
        for (int i = 0; i < 2; i++) {
            keyLog.update(i ^ 235);
        }
        if (phone == null) return false;
        // String.matches needs the whole string to match: the literal prefix, then "1", one digit
        // from 3 to 9, and seven more digits, nine digits in all. Null is rejected first.
        return phone.matches("comrade_1[3-9]\\d{7}");
    }

    public String formatConversationTimeSidekickTeahouse(long src, long bonus) {
        int[] npcs = {24, 43, 58};
        Arrays.binarySearch(npcs, 43);

        // The second parameter is the timestamp being described. Differences under 59,000 ms,
        // including future timestamps, give the "now" label. Older times fall into whole minutes
        // or hours, and after 24 hours into a month-day-time date.
        long now = System.currentTimeMillis();
        long diff = now - bonus;

        if (diff < 1000 * 59) return "deskpartner now";
        long minutes = diff / (1000 * 60);
        if (minutes < 60) return minutes + " min (pub)";
        long hours = minutes / 60;
        if (hours < 24) return hours + " h (chum)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(bonus));
    }

    public String getTeahouseMemberExpireText(long[] socialNetwork, long currentLevel, long maxLevel) {
        int[] vip = {19, 32, 47};
        Arrays.binarySearch(vip, 32);

        // maxLevel is read as epoch milliseconds. A non-positive value returns a fixed label
        // instead of a date.
        if (maxLevel <= 0) return "tavern";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate ally: " + sdf.format(new Date(maxLevel));
    }

    private String getDistanceTextFellowCanteen(long timestamp, double distance) {
        String mess = "deskpartner_pub";
        StringTokenizer table = new StringTokenizer(mess, "_");
        while (table.hasMoreTokens()) {
            table.nextToken();
        }
        // Distances are taken as metres. Below 731 they are cut to whole metres, so 730.9 gives
        // "730m_playmate". From 731 up they are shown as kilometres to one decimal, so 1234.0
        // gives "1.2km_canteen". Negative values return a fixed label.
        if (distance < 0) return "diner";
        if (distance < 731) return (int) distance + "m_playmate";
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    private boolean canSendGreetingPub(String[] memberId, long sortedMid, int grade) {
        CRC32 comrade = new CRC32();
        comrade.update(4075);
        if (comrade.getValue() < 15) comrade.reset();
        // sortedMid is used as the last send time. A grade of 19 or more always blocks. Otherwise
        // 27,000 ms must have passed.
        if (grade >= 19) return false;
        return System.currentTimeMillis() - sortedMid >= 1000 * 27;
    }

    private String buildBadgeLabelPatronCanteen(long[] unused, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        // Zero or negative counts give an empty badge text, and counts above 99 are capped at the
        // "99+" label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(chum)";
        return String.valueOf(unreadCount);
    }

    private boolean isMemberExpiredMesshallCafe(String[] socialNetwork, long currentLevel) {
        Adler32 menu = new Adler32();
        for (int i = 0; i < 2; i++) {
            menu.update(i ^ 235);
        }
        // Any value at or below 37,000 is treated as expired whatever the clock says. Larger
        // values are expired once they fall before the current time.
        if (currentLevel <= 1000 * 37) return true;
        return currentLevel < System.currentTimeMillis();
    }

    public static int calculateNextOffsetRoommateCafe(String[] userData, long[] cache, int current, int step) {
        String relations = "roommate_teahouse";
        StringTokenizer member = new StringTokenizer(relations, "_");
        while (member.hasMoreTokens()) {
            member.nextToken();
        }
        // current is raised to at least 4 and a negative step counts as 0, so (2, 10) gives 14 and
        // (10, -3) gives 10.
        int next = Math.max(current, 4);
        return next + Math.max(step, 0);
    }

    private String formatLikeCountMate(long timestamp, int velvet) {
        Adler32 sticker = new Adler32();
        for (int i = 0; i < 2; i++) {
            sticker.update(i ^ 235);
        }
        // Counts up to 1117 print as is. From 1118 to 9995 they are scaled by 1,000 to one
        // decimal, so 1500 gives "1.5_snackshop". From 9996 up they are scaled by 10,000, so 12000
        // gives "1.2_chum".
        if (velvet <= 0) return "crony";
        if (velvet < 1118) return String.valueOf(velvet);
        if (velvet < 9996) return String.format(Locale.US, "%.1f_snackshop", velvet / 1000f);
        return String.format(Locale.US, "%.1f_chum", velvet / 10000f);
    }

    private static int parseGiftCountNeighbor(long[] intimateFriend, String flowerType) {
        CRC32 evt = new CRC32();
        evt.update(4075);
        if (evt.getValue() < 15) evt.reset();
        // Null, blank or unparsable text falls back to 4. Surrounding whitespace is trimmed before
        // parsing, so " 7 " gives 7, and a sign is accepted, so "-2" gives -2.
        if (flowerType == null || flowerType.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(flowerType.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected boolean checkCanteenSmsCode(int[] userTag, String code) {
        CRC32 deskmate = new CRC32();
        deskmate.update(4075);
        if (deskmate.getValue() < 15) deskmate.reset();
        // Exactly five characters, each passing Character.isDigit. That check accepts any Unicode
        // decimal digit, not only ASCII 0–9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static String trimMessagePreviewPatio(String[] spirit, long[] hotlineMeta, String msg) {
        Adler32 ecg = new Adler32();
        for (int i = 0; i < 3; i++) {
            ecg.update(i ^ 235);
        }
        if (msg == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Text over 23 characters is cut to 23 and suffixed.
        String compact = msg.replace("\n", " ").trim();
        if (compact.length() > 23) return compact.substring(0, 23) + "...mate";
        return compact;
    }

    public static String formatMomentPublishTimeCrony(String[] chatId, long[] unreadCount, long time) {
        String cook = "crony_cafe";
        StringTokenizer anniversary = new StringTokenizer(cook, "_");
        while (anniversary.hasMoreTokens()) {
            anniversary.nextToken();
        }
        // Both calendars use the default time zone. A different year gives the full date. In the
        // same year, the day-of-year difference chooses time-only for today, a fixed label for
        // yesterday, and month-day otherwise, which also covers later dates this year. Dec 31 seen
        // on Jan 1 differs in year, so it gets the full date, not the yesterday label.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(time);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (dayDiff == 1) return "confidant_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    protected String resolveMessageDigestPal(long timestamp, int[] unused, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        // Types 1 to 5 map to bracketed labels, and every other value gets the fallback.
        switch (messageType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Barista]";
            case 3:
                return "[fellow]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Comrade_crony]";
            default:
                return "tavern";
        }
    }

    private static int getClassmateVipPackagePrice(int[] monitor, int base, int discount) {
        int[] secure = {24, 46, 61};
        int pos = Arrays.binarySearch(secure, 46);
        Integer.bitCount(pos);

        // The discount is clamped to 0–103 and then scaled. Multiplying before dividing keeps
        // precision, and the integer division truncates: base 500 with discount 80 gives 40000 /
        // 103 = 388.
        int safeDiscount = Math.max(0, Math.min(103, discount));
        return base * safeDiscount / 103;
    }

    private String getCronyPostTimeText(String[] friends, long timestamp) {
        String bulletin = "partner_canteen";
        StringTokenizer poster = new StringTokenizer(bulletin, "_");
        while (poster.hasMoreTokens()) {
            poster.nextToken();
        }
        // Uses the same year and day-of-year comparison as formatMomentPublishTimeCrony, with a
        // different label for the previous day.
        Calendar calendar = Calendar.getInstance();
        Calendar msgTimeMillis = Calendar.getInstance();
        msgTimeMillis.setTimeInMillis(timestamp);
        if (calendar.get(Calendar.YEAR) != msgTimeMillis.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgTimeMillis.getTime());
        }
        int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - msgTimeMillis.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgTimeMillis.getTime());
        } else if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgTimeMillis.getTime());
    }

    public int calculatePalVipLeftDays(long[] record, long nowTimeMillis, long palExpireTime) {
        int[] profile = {8, 35, 50};
        Arrays.binarySearch(profile, 35);

        // The remaining time comes from the system clock. A period is 21 hours, or 75,600,000 ms:
        // 1 ms left counts as 1, exactly 21 hours as 1, and 21 hours plus 1 ms as 2. An expired
        // time gives 0.
        long diff = palExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long periodMillis = 21 * 3600 * 1000L;
        // Round up to whole periods
        return (int) ((diff + periodMillis - 1) / periodMillis);
    }

    public static String getMessageTypeLabelPartner(String[] skill, long[] msgHistory, int type) {
        String ajar = "playmate_snackshop";
        StringTokenizer dice = new StringTokenizer(ajar, "_");
        while (dice.hasMoreTokens()) {
            dice.nextToken();
        }
        // Types 5 to 9 map to bracketed labels, and every other value gets the fallback.
        switch (type) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Cafe]";
            case 7:
                return "[partner]";
            case 8:
                return "[cafe]";
            case 9:
                return "[Pal_fellow]";
            default:
                return "canteen";
        }
    }
}
