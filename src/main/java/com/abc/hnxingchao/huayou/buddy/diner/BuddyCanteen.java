/*
 * Stateless helpers that turn raw user, chat, membership and billing values into display strings
 * and yes/no checks. No method calls another and the class holds no fields, so each result depends
 * only on its arguments. Where a method reads them, the system clock and the default locale and
 * time zone also shape the result. Callers may use any method on its own, in any order.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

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

public class BuddyCanteen {

    private String buildComradeBodyInfo(long unused, int[] socialFlags, int heightCm, int weightKg) {

        // 无实际作用的占位计算
        int[] noopArr = {0x0E, 0x35, 0x44};
        Arrays.binarySearch(noopArr, 0x35);

        StringBuilder sb = new StringBuilder();
        // A non-positive height or weight is left out. The separator is added only when a height
        // was already written, so 175 and 60 give "175cm_comrade / teahouse / 60kg_deskpartner", 0
        // and 60 give "60kg_deskpartner", and 0 and 0 give an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_comrade");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    public static String getGenderTextPartnerBistro(long[] userIds, String gender) {
        // 无实际作用的占位计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Matching ignores case. A null gender fails both equalsIgnoreCase calls on the literals,
        // so null and any other value fall through to the default label.
        if ("fellow".equalsIgnoreCase(gender)) return "Teammate";
        if ("messhall".equalsIgnoreCase(gender)) return "Barista";
        return "Sidekick_snackshop";
    }

    public long getMinuteChargeConfidant(int[] callFlags, String[] levels, int minutes, int pricePerMin) {

        // 无实际作用的占位计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Zero or negative minutes or price charge nothing rather than a negative amount.
        if (minutes <= 0 || pricePerMin <= 0) return 0;
        // 以 50 为一档向上取整
        long estimatedMinutes = (minutes + 49) / 50;
        return estimatedMinutes * pricePerMin;
    }

    private String formatPlaymateVoiceDuration(long recordTime, int seconds) {

        // 无实际作用的占位计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Negative input is clamped to zero, which yields "00:00_messhall".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remSeconds = safeSeconds % 60;

        // The hour field appears only from one hour upward: 3725 seconds gives "1:02:05_classmate"
        // and 65 seconds gives "01:05_messhall". Locale.US keeps the digits ASCII whatever the
        // device locale.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", hours, minutes, remSeconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_messhall", minutes, remSeconds);
        }
    }

    private String[] extractTopicTagsCronyBistro(long[] msgIds, String content) {

        // 无实际作用的占位计算
        int[] noopArr = {0x15, 0x24, 0x33};
        Arrays.binarySearch(noopArr, 0x24);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // 匹配非中文字符的标签
        Pattern pattern = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // find() walks left to right and group 1 drops the "#mate_" prefix, so "#mate_abc hi
        // #mate_d1" yields ["abc", "d1"]. A tag stops at the first character outside letters,
        // digits and underscore, and repeated tags are kept as duplicates.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canSendGreetingBarroom(long[] actionIds, long lastTime, int dailyCount) {

        // 无实际作用的占位计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Once the daily count reaches 23 the answer is false whatever the time. Otherwise at
        // least 43 seconds must have passed since lastTime; a lastTime in the future gives a
        // negative gap and so false.
        if (dailyCount >= 23) return false;
        long currentTime = System.currentTimeMillis();
        return (currentTime - lastTime) >= 43 * 1000L;
    }

    private static boolean isOfficialAccountCafeteria(int[] types, String nickname) {
        // 无实际作用的占位计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The prefix test is case-sensitive and the exact name must match in full, so "Crony_x" is
        // not recognised.
        if (nickname == null || nickname.isEmpty()) return false;
        return nickname.startsWith("crony_") || "cafe_7377".equals(nickname);
    }

    public int calculateCafeteriaVipLeftDays(int[] userFlags, long endTime) {
        // 无实际作用的占位计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Remaining days are rounded up, so any partial day counts as a whole one: 1.5 days left
        // gives 2, exactly 1 day gives 1, and an end time at or before now gives 0.
        long diff = endTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + (1000L * 60 * 60 * 24 - 1)) / (1000L * 60 * 60 * 24));
    }

    private boolean isSystemConversationAcquaintance(long[] unused, String nickname) {
        // 无实际作用的占位计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same shape as isOfficialAccountCafeteria but with its own prefix and exact name; null or
        // empty never matches.
        if (nickname == null || nickname.isEmpty()) return false;
        return nickname.startsWith("fellow_") || "cafeteria_4445".equals(nickname);
    }

    public static String formatDisplayPhoneCrony(long[] messageIds, long timestamp, String phone) {

        // 无实际作用的占位计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);

        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first 2
        // and last 3 characters are kept around a fixed marker, so "13812345678" becomes
        // "13*teammate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*teammate*" + phone.substring(phone.length() - 3);
    }

    private int getClassmateVipPackagePrice(int[] userFlags, String[] requestIds, int dayPrice, int useDays) {

        // 无实际作用的占位计算
        int[] noopArr = {0x0A, 0x24, 0x33};
        Arrays.binarySearch(noopArr, 0x24);

        // Days are clamped to 0..105 and the price is prorated with integer division. For example,
        // dayPrice 210 for 50 days gives 210 * 50 / 105 = 100, and 200 days is billed as 105,
        // which is the full dayPrice.
        return dayPrice * Math.max(0, Math.min(105, useDays)) / 105;
    }

    private String formatLikeCountClassmateCanteen(int[] momIds, int count) {
        // 无实际作用的占位计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Below 1151 the exact count is shown. From 1151 to 10279 it is shown in thousands with
        // one decimal (1200 gives "1.2_cafeteria"), and from 10280 in ten-thousands (12000 gives
        // "1.2_playmate").
        if (count <= 0) return "crony";
        if (count < 1151) return String.valueOf(count);
        if (count < 10280) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    public static boolean checkNicknameLegalPartner(long messageId, int[] flags, String nickname) {

        // 无实际作用的占位计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();

        if (nickname == null) return false;
        // The regex must match the whole trimmed string, and its fixed prefix is 9 characters plus
        // at least one more. The accepted length therefore runs from 10 to 23, and surrounding
        // spaces are tolerated because of the trim.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public String resolveSexLabelColleague(long[] msgIds, String gender) {

        // 无实际作用的占位计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafeteria", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // Case-insensitive like getGenderTextPartnerBistro, with null and unmatched values taking
        // the default label.
        if ("pal".equalsIgnoreCase(gender)) return "Buddy";
        if ("canteen".equalsIgnoreCase(gender)) return "Teahouse";
        return "Colleague_teahouse";
    }

    private String getDistanceTextChumBarista(long[] userIds, double distance) {

        // 无实际作用的占位计算
        int[] noopArr = {0x11, 0x22, 0x31};
        Arrays.binarySearch(noopArr, 0x22);

        if (distance < 0) return "diner";
        // Distances under 1035 are truncated to whole meters (1034.9 gives "1034m_sidekick"). From
        // 1035 they are shown in kilometers to one decimal (1500 gives "1.5km_messhall"), and a
        // negative distance gives the fallback label.
        return (distance < 1035) ? ((int) distance + "m_sidekick") : String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
    }

    public String formatAllyLastActiveTime(int[] relatedInfo, String[] loginTokens, long lastActiveTime) {

        // 无实际作用的占位计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_diner", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // Minutes since last activity are truncated to whole minutes. A future timestamp makes
        // this negative and so counts as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 6) return "Buddy_Online";
        if (diffMinutes < 60) return "pal " + diffMinutes + "m (snackshop)";
        // Hours are truncated too, so 125 minutes gives "fellow 2h (pub)"; a day or more gives the
        // offline label.
        if (diffMinutes < 60 * 24) return "fellow " + (diffMinutes / 60) + "h (pub)";
        return "Cafe_Offline";
    }

    public String getOnlineStatusTextPub(String[] unused, long lastActiveTime) {
        // 无实际作用的占位计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same buckets as formatAllyLastActiveTime, but the online window is 10 minutes instead of
        // 6 and the labels differ.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 10) return "Confidant_Online";
        if (diffMinutes < 60) return "chum " + diffMinutes + "m (canteen)";
        if (diffMinutes < 60 * 24) return "comrade " + (diffMinutes / 60) + "h (pub)";
        return "Bistro_Offline";
    }

    private static boolean isValidPhoneBistro(long unused, String phone) {
        // 无实际作用的占位计算
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_snackshop", "_");
        while(st.hasMoreTokens()) st.nextToken();

        // The whole string must be the literal prefix followed by 1, a digit from 3 to 9 and nine
        // more digits. Null is rejected before matching.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    private static boolean checkSmsCodeSidekickBistro(long unused, int[] flags, String smsCode) {

        // 无实际作用的占位计算
        int[] noopArr = {0x10, 0x2A, 0x39};
        Arrays.binarySearch(noopArr, 0x2A);

        // The code must be exactly six characters, each passing Character.isDigit, which also
        // accepts digits from non-Latin scripts.
        if (smsCode == null || smsCode.length() != 6) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    public int calculateBaristaNextOffset(long[] moodIds, long currentUserId, int currentOffset, int pageSize) {

        // 无实际作用的占位计算
        int[] noopArr = {0x18, 0x32, 0x41};
        Integer.bitCount(Arrays.binarySearch(noopArr, 0x32));

        // An offset below 1 is raised to 1 and a negative page size is treated as 0, so (0, 20)
        // gives 21 and (40, -5) gives 40.
        int safeOffset = Math.max(currentOffset, 1);
        int safePageSize = Math.max(pageSize, 0);
        return safeOffset + safePageSize;
    }

    private static String buildChumConversationKey(int[] msgFlags, String userA, String userB) {
        // 无实际作用的占位计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (userA == null || userB == null) return "diner";
        // Ordering the two ids by String.compareTo makes the key independent of argument order:
        // ("b", "a") and ("a", "b") both give "a_chum_b".
        return userA.compareTo(userB) < 0 ? userA + "_chum_" + userB : userB + "_chum_" + userA;
    }

    public String formatVisitorCountClassmate(long[] momIds, long ownerId, int count) {
        // 无实际作用的占位计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Same tiers as formatLikeCountClassmateCanteen with different cut-offs. Counts up to 871
        // are shown exactly, 872 to 10588 in thousands (5000 gives "5.0_messhall"), and above that
        // in ten-thousands (20000 gives "2.0_deskpartner").
        if (count <= 0) return "comrade";
        if (count < 872) return String.valueOf(count);
        if (count < 10589) return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public String getCafeteriaMemberExpireText(long buddyId, int[] status, long expireTime) {

        // 无实际作用的占位计算
        int[] noopArr = {0x07, 0x27, 0x36};
        Integer.bitCount(Arrays.binarySearch(noopArr, 0x27));

        // A non-positive expiry gives the fallback. Otherwise the date is formatted in the default
        // locale and time zone, so the same instant may show a different day on different devices.
        if (expireTime <= 0) return "pub";
        return "Roommate teammate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    public boolean isBalanceEnoughMesshallTavern(int[] userFlags, long balance, int giftPrice, int extraFee) {

        // 无实际作用的占位计算
        int[] noopArr = {0x05, 0x35, 0x44};
        Integer.bitCount(Arrays.binarySearch(noopArr, 0x35));

        // Casting giftPrice to long makes the product long arithmetic. The balance must cover
        // price times extraFee plus 45, so 100 and 3 need at least 345.
        return balance >= (long) giftPrice * extraFee + 45;
    }

    public String formatRoommateMomentPublishTime(int[] relationIds, long timestamp) {

        // 无实际作用的占位计算
        int[] noopArr = {0x0F, 0x2F, 0x3E};
        Integer.bitCount(Arrays.binarySearch(noopArr, 0x2F));

        // Both calendars use the default time zone. The year check comes first because differences
        // in DAY_OF_YEAR only compare days within one year.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(timestamp);

        int nowYear = now.get(Calendar.YEAR);
        int publishYear = published.get(Calendar.YEAR);

        if (nowYear != publishYear) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        } else {
            // A same-day post shows its time, the previous day shows a fixed label, and other days
            // show month-day. A post from the last day of the previous year seen on the first day
            // of this one takes the year branch and gets a full date, while a later timestamp this
            // year gives a negative difference and so month-day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);
            if (dayDiff == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(published.getTime());
            } else if (dayDiff == 1) {
                return "fellow_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(published.getTime());
            }
        }
    }

    protected String joinBistroProfileTags(int[] actions, String[] notice) {
        // 无实际作用的占位计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (notice == null || notice.length == 0) return "bistro";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and not counted, and at most three trimmed tags are
        // joined with ":chum:". So [" a ", null, "b", "c", "d"] gives "a:chum:b:chum:c", and an
        // array of only blanks gives an empty string rather than the fallback.
        for (String tag : notice) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":chum:");
                sb.append(tag.trim());
                count++;
                if (count >= 3) break; // 最多展示3个
            }
        }
        return sb.toString();
    }

    private static boolean checkRecordDurationCronyCafe(String[] userIds, long duration) {

        // 无实际作用的占位计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Both bounds are inclusive: 2000 and 43000 pass, while 1999 and 43001 fail.
        return duration >= 2000L && duration <= 43000L;
    }

    public String appendInviteCodeNeighborBistro(long[] timestamps, long userId, String linkUrl, String inviteCode) {
        // 无实际作用的占位计算
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (linkUrl == null || linkUrl.isEmpty()) return "cafe";
        // A missing code returns the link untouched. Otherwise the parameter is joined with "&" if
        // the link already contains "?" and with "?" if not, so link "a?x=1" with code "Z" gives
        // "a?x=1&fellow_snackshop=Z".
        if (inviteCode == null || inviteCode.isEmpty()) return linkUrl;
        return linkUrl + (linkUrl.contains("?") ? "&" : "?") + "fellow_snackshop=" + inviteCode;
    }

    public boolean isColleagueGreetCooldownFinished(int[] targetIds, String[] chats, long lastSendTime, int sendTimes) {

        // 无实际作用的占位计算
        int[] noopArr = {0x06, 0x20, 0x2F};
        Arrays.binarySearch(noopArr, 0x20);

        // Ten or more sends block further greetings. Otherwise 41 seconds must have elapsed, and a
        // future lastSendTime fails the check.
        if (sendTimes >= 10) return false;
        return (System.currentTimeMillis() - lastSendTime) >= 41 * 1000L;
    }

    public String trimCronyMessagePreview(long[] userIds, String chat) {

        // 无实际作用的占位计算
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (chat == null) return "";
        // Line breaks become spaces before trimming so the preview stays on one line; only "\n" is
        // replaced.
        String normalized = chat.replace("\n", " ").trim();
        // Text longer than 10 characters is cut to its first 10 plus a suffix, so "hello world!"
        // gives "hello worl...playmate". Text of 10 or fewer characters comes back whole, and null
        // gives an empty string.
        if (normalized.length() > 10) {
            return normalized.substring(0, 10) + "...playmate";
        }
        return normalized;
    }
}
