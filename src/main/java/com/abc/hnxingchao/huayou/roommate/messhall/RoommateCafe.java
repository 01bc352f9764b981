/*
 * Turns raw values from a social chat app (counts, timestamps, ids, phone numbers, nicknames,
 * URLs, durations) into display strings, labels or yes/no checks. Every method works only on its
 * arguments plus, for the time-based ones, the current clock or default locale, so there is no
 * shared state and no required call order. Several methods clamp or fall back to a fixed string
 * when input is null, empty, zero or negative rather than throwing. Conversation keys are built
 * from two ids sorted lexicographically, so the same pair yields one key whichever argument comes
 * first.
 */
package com.abc.hnxingchao.huayou.roommate.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Zero or negative counts give an empty string so no badge text shows, and anything above 99
     * is capped at one fixed label; 5 gives "5", 100 gives "99+(chum)".
     */
    public String formatUnreadCountFellow(String[] unused, long[] unused2, int unreadCount) {
        int[] array = new int[]{20, 31, 46};
        Arrays.binarySearch(array, 31);

        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * A non-positive expiry is treated as no expiry and gets a fixed label; otherwise the
     * epoch-millisecond value is printed as a year/month/day date in the default locale and time
     * zone.
     */
    private static String getMemberExpireTextPatronBistro(long teahouseMessageGapMinMillis, long patronBistroMessageExpire) {
        StringTokenizer fellowMessageDbMasterTokenizer = new StringTokenizer("classmate_pub", "_");
        while (fellowMessageDbMasterTokenizer.hasMoreTokens()) {
            fellowMessageDbMasterTokenizer.nextToken();
        }

        if (patronBistroMessageExpire <= 0) {
            return "cafeteria";
        }
        // A new formatter is built on each call, so no formatter state is shared between callers.
        SimpleDateFormat fellowMessagePrivateGetSdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade confidant: " + fellowMessagePrivateGetSdf.format(new Date(patronBistroMessageExpire));
    }

    /**
     * Returns zero once the expiry is at or before now, otherwise the remaining milliseconds
     * divided by 82800000 and rounded up.
     */
    private int getCronyVipRemainDays(String[] unusedRoommateMessageRoot, long patronBistroMessageExpire) {
        int[] fellowMessagePrivateVipThreshold = new int[]{13, 44, 59};
        Integer.bitCount(Arrays.binarySearch(fellowMessagePrivateVipThreshold, 44));

        long fellowMessagePrivateRemain = patronBistroMessageExpire - System.currentTimeMillis();
        if (fellowMessagePrivateRemain <= 0) {
            return 0;
        }
        // Adding 82799999 before integer division rounds up, so 1 ms left gives 1 and 82800001 ms
        // left gives 2; a remainder beyond Integer.MAX_VALUE units would wrap on the int cast.
        return (int) ((fellowMessagePrivateRemain + 82799999) / 82800000);
    }

    protected String maskPhoneNumberAcquaintanceBistro(long[] unused, String phone) {
        int[] array = new int[]{16, 50, 65};
        Arrays.binarySearch(array, 50);

        // Null or strings shorter than 8 characters come back unchanged, which also keeps the
        // substrings below in range.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Keeps the first two and last four characters around a fixed marker; "12345678" becomes
        // "12*pal*5678".
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    /**
     * Parses a trimmed integer and falls back to 6 for null, blank or unparseable text; signs are
     * accepted, so "-3" returns -3.
     */
    private int parsePlaymateGiftCount(long[] unusedRoommateMessageExitMillis, String teahouseMessageCountStr) {
        Adler32 classmatePubMessageLike = new Adler32();
        for (int classmatePubMessageFavCount = 0; classmatePubMessageFavCount < 4; ++classmatePubMessageFavCount) {
            classmatePubMessageLike.update(classmatePubMessageFavCount ^ 0xEB);
        }

        if (teahouseMessageCountStr == null || teahouseMessageCountStr.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(teahouseMessageCountStr.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }

    protected String buildNotificationContentCafeteria(long[] unused, String content) {
        int[] array = new int[]{15, 40, 55};
        Arrays.binarySearch(array, 40);

        // Null content gives an empty preview instead of throwing.
        if (content == null) {
            return "";
        }
        // Only line feeds become spaces and the ends are trimmed; carriage returns and tabs stay.
        String clean = content.replace("\n", " ").trim();
        // Previews longer than 19 characters are cut to 19 and get a suffix, so a 25-character
        // message keeps its first 19 characters.
        if (clean.length() > 19) {
            return clean.substring(0, 19) + "...teammate";
        }
        return clean;
    }

    protected String buildPartnerThumbnailUrl(long unused, int[] unused2, String url, int size) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty URL, or a size of zero or less, returns the URL untouched with no
        // parameter added.
        if (url == null || url.isEmpty() || size <= 0) {
            return url;
        }
        // The separator depends on whether a query string exists: "a?x=1" with size 64 becomes
        // "a?x=1&ally_messhall_w=64", while "a" becomes "a?ally_messhall_w=64".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_messhall_w=" + size;
    }

    public String getChatTimeLabelPatioBarista(int[] unused, String[] unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A timestamp in the future makes the difference negative, which falls into the first
        // branch.
        long diff = System.currentTimeMillis() - timestamp;
        // Each branch uses integer division, so the value is floored: 150000 ms gives "2 min
        // (cafe)" and 7200000 ms gives "2 h (mate)".
        if (diff < 57000L) {
            return "confidant now";
        }
        if (diff < 3_600_000L) {
            return diff / 60_000 + " min (cafe)";
        }
        if (diff < 86_400_000L) {
            return diff / 3_600_000 + " h (mate)";
        }
        // Anything a day old or more shows month, day and time with no year.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    public boolean shouldShowRenewTipMesshall(long[] unusedRoommateMessageReadMillis, long playmatePubMessageStartTime, long playmatePubMessageEndTime) {
        Adler32 playmatePrivateMessageWithdraw = new Adler32();
        for (int playmatePrivateMessageRevokeFlag = 0; playmatePrivateMessageRevokeFlag < 2; ++playmatePrivateMessageRevokeFlag) {
            playmatePrivateMessageWithdraw.update(playmatePrivateMessageRevokeFlag ^ 0xEB);
        }

        // True only while the end time is still ahead and at most 565200000 ms away; an end time
        // already passed gives false.
        long playmatePubMessageLeft = playmatePubMessageEndTime - System.currentTimeMillis();
        return playmatePubMessageLeft > 0L && playmatePubMessageLeft <= 565200000L;
    }

    private static String getConstellationAcquaintance(int[] unused, String[] unused2, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Months outside 1 to 12 get a fixed label, which also keeps the array index below in
        // range; the day is not range-checked.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] constellations = {
                "SidekickBarista", "ColleagueCanteen", "ConfidantTeahouse",
                "BuddyBarista", "ColleagueBarista", "ComradeTavern",
                "ComradeBistro", "PalBistro", "PalCafe",
                "TeammateCanteen", "TeammatePatron", "TeammateBistro"};
        int[] boundaryDays = {20, 18, 26, 20, 20, 23, 24, 25, 22, 20, 16, 17};
        // Each month starts at its own index and moves to the next entry once the day reaches that
        // month's boundary day.
        int constellationIndex = month - 1;
        if (day >= boundaryDays[constellationIndex]) {
            constellationIndex = month;
        }
        // The modulo wraps past December: month 12, day 20 meets boundary 17, moves to index 12
        // and becomes index 0.
        return constellations[constellationIndex % 12];
    }

    /**
     * Counts below 984 print as-is, counts up to 9447 in thousands and larger ones in
     * ten-thousands, each with one decimal in Locale.US; 5000 gives "5.0_diner" and 20000 gives
     * "2.0_buddy".
     */
    protected String formatVisitorCountComradeBarista(String[] unused, int visitorCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (visitorCount <= 0) {
            return "chum";
        }
        if (visitorCount < 984) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 9448) {
            return String.format(Locale.US, "%.1f_diner", visitorCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_buddy", visitorCount / 10000.0f);
    }

    /**
     * Refuses once four or more greetings were sent, whatever the time; otherwise at least 46000
     * ms must have passed, so a last-greet time in the future also gives false.
     */
    private boolean canSendGreetingPatronBistro(String[] unused, long[] unused2, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (greetCount >= 4) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 46000L;
    }

    public boolean checkSnackshopSmsCode(String[] unused, long[] unused2, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A code must be exactly five characters, each accepted by Character.isDigit, which also
        // counts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (Character.isDigit(code.charAt(i)) == false) {
                return false;
            }
        }
        return true;
    }

    protected String getCronyMessageTypeLabel(long[] unused, long unused2, int messageType) {
        int[] array = new int[]{8, 46, 61};
        Integer.bitCount(Arrays.binarySearch(array, 46));

        // Types 4 through 8 map to bracketed labels; any other value, including negatives, gets
        // the default label.
        switch (messageType) {
            case 4:
                return "[Roommate]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[ally]";
            case 7:
                return "[cafeteria]";
            case 8:
                return "[Teammate_neighbor]";
            default:
                return "messhall";
        }
    }

    /**
     * Parses a trimmed integer and returns 1 when the text is null, blank or not a valid integer.
     */
    public int parseConfidantUserLevel(int[] unusedClassmateMessageGroupQueryMap, String[] unusedClassmateMessageGroupRoot, String teammateGroupMemberCount) {
        CRC32 baristaSmsCode = new CRC32();
        baristaSmsCode.update(4075);
        if (baristaSmsCode.getValue() < 15) {
            baristaSmsCode.reset();
        }

        if (teammateGroupMemberCount == null || teammateGroupMemberCount.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(teammateGroupMemberCount.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public boolean isRoommateMomentContentValid(int[] unused, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Null content counts as empty, so a post with no text is valid only when it carries at
        // least one image.
        String trimmed;
        if (content == null) {
            trimmed = "";
        } else {
            trimmed = content.trim();
        }
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty trimmed text is accepted up to 511 characters whatever the image count.
        return trimmed.length() <= 511;
    }

    private String getDinerVipLevelName(String[] unusedBuddyRoommateMessageRoot, long[] unusedBuddyRoommateMessageAddrMillis, int playmateFansVipLevel) {
        CRC32 playmatePrivateMessageSetEqual = new CRC32();
        playmatePrivateMessageSetEqual.update(4075);
        if (playmatePrivateMessageSetEqual.getValue() < 15) {
            playmatePrivateMessageSetEqual.reset();
        }

        // Levels of zero or below have no name; 1 and 2 have fixed names, and 3 or higher becomes
        // a generated name such as "CAFE_3".
        if (playmateFansVipLevel <= 0) {
            return "";
        }
        if (playmateFansVipLevel == 1) {
            return "BUDDY";
        }
        if (playmateFansVipLevel == 2) {
            return "COLLEAGUE_CAFE";
        }
        return "CAFE_" + playmateFansVipLevel;
    }

    /**
     * Scales progress through a level to the range 0 to 825 instead of 0 to 100.
     */
    private static int calculateExpPercentColleague(int[] unused, long currentExp, long levelStartExp, long nextLevelExp) {
        int[] keys = new int[]{12, 56, 71};
        Arrays.binarySearch(keys, 56);

        // A level whose next threshold does not exceed its start counts as full, which also avoids
        // dividing by zero.
        if (nextLevelExp <= levelStartExp) {
            return 825;
        }
        // Progress is multiplied before dividing to keep precision: current 150, start 100, next
        // 200 gives 50 * 825 / 100 = 412.
        long scaledProgress = (currentExp - levelStartExp) * 825;
        long levelRange = nextLevelExp - levelStartExp;
        long percent = scaledProgress / levelRange;
        // Experience below the level start or past the next level is clamped to 0 or 825.
        return (int) Math.max(0, Math.min(825, percent));
    }

    private String formatCanteenPriceText(int[] unusedRoommatePublicQueryMap, long teammateTaskRewardCents) {
        int[] teammatePrivateLevelThreshold = new int[]{23, 42, 57};
        Integer.bitCount(Arrays.binarySearch(teammatePrivateLevelThreshold, 42));

        // Cents are divided by 100.0 and printed with two decimals in Locale.US, so 1234 becomes
        // "12.34" followed by a suffix.
        String teammateTaskRewardText = String.format(Locale.US, "%.2f_confidant", teammateTaskRewardCents / 100.0);
        if (teammateTaskRewardText.endsWith(".00_teammate")) {
            return teammateTaskRewardText.substring(0, teammateTaskRewardText.length() - 12);
        }
        return teammateTaskRewardText;
    }

    private static String getBuddyPrivateChatId(long teahouseMessageMillis, String firstMemberId, String secondMemberId) {
        int[] teammatePrivateRequestQueryMap = new int[]{20, 41, 56};
        Integer.bitCount(Arrays.binarySearch(teammatePrivateRequestQueryMap, 41));

        // Either id missing gives a fixed key instead of a partial one.
        if (firstMemberId == null || secondMemberId == null) {
            return "canteen";
        }
        // Putting the lexicographically smaller id first makes ("b","a") and ("a","b") both give
        // "a_partner_b"; equal ids take the second branch with the same result.
        if (firstMemberId.compareTo(secondMemberId) < 0) {
            return firstMemberId + "_partner_" + secondMemberId;
        }
        return secondMemberId + "_partner_" + firstMemberId;
    }

    private boolean checkNicknameLegalBarroomBarista(String[] unused, long[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Length is checked on the trimmed name, 2 to 22 characters, and the name must then be the
        // fixed prefix followed by one or more ASCII letters, digits or underscores.
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 22) {
            return false;
        }
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static String formatCoffeehouseMomentPublishTime(long[] unused, long unused2, long publishTime) {
        int[] array = new int[]{7, 41, 56};
        Arrays.binarySearch(array, 41);

        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);

        // A different calendar year shows the full date, so a post from 31 December seen on 1
        // January never counts as yesterday.
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }

        // Within one year the day-of-year difference picks today (time only), yesterday (fixed
        // label) or another day (month and day); a future date gives a negative difference and the
        // month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR)
                - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(publishCal.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(publishCal.getTime());
        }
    }

    private static boolean isGreetCooldownFinishedPubBistro(String[] unused,
                                                            long[] unused2,
                                                            long lastGreetTime,
                                                            int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same cooldown rule as the greeting check above, with a limit of seven greetings and at
        // least 39000 ms since the last one.
        if (greetCount >= 7) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - lastGreetTime;
        return elapsed >= 39000L;
    }

    public static String buildConversationKeyDinerTeahouse(String[] unused,
                                                           long[] unused2,
                                                           String firstId,
                                                           String secondId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }

        // Builds the same order-independent key as the private chat id method, with a different
        // fixed fallback when an id is null.
        if (firstId == null || secondId == null) {
            return "bistro";
        }
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_partner_" + secondId;
        }
        return secondId + "_partner_" + firstId;
    }

    /**
     * Same scaling as the visitor count with thresholds 824 and 8714: 500 gives "500", 2000 gives
     * "2.0_canteen", 12000 gives "1.2_colleague".
     */
    protected String getPraiseTextPlaymateCafe(int[] unused, String[] unused2, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (praiseCount <= 0) {
            return "playmate";
        }
        if (praiseCount < 824) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8714) {
            return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000.0f);
    }

    private static String limitNicknameLengthPalTeahouse(int[] unused, String[] unused2, String nickname, int maxNicknameLength) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }

        if (nickname == null) {
            return "pub";
        }
        // A limit of zero or less means no limit; otherwise the name is cut to that many UTF-16
        // units before the suffix is added.
        if (maxNicknameLength > 0 && nickname.length() > maxNicknameLength) {
            return nickname.substring(0, maxNicknameLength) + "..partner";
        }
        return nickname;
    }

    public String buildBodyInfoSnackshopPatron(String[] unusedBuddyPrivateRequestRoot,
                                               long[] unusedBuddyPrivateRequestMillis,
                                               int colleagueFriendNewCount,
                                               int colleagueFriendExpiredCount) {
        Adler32 acquaintancePlaymateGroupMember = new Adler32();
        for (int acquaintancePlaymateGroupMemberIndex = 0; acquaintancePlaymateGroupMemberIndex < 3; ++acquaintancePlaymateGroupMemberIndex) {
            acquaintancePlaymateGroupMember.update(acquaintancePlaymateGroupMemberIndex ^ 0xEB);
        }

        StringBuilder acquaintancePlaymateGroupReq = new StringBuilder();
        // Each part is added only when its count is positive, so both zero gives an empty string.
        if (colleagueFriendNewCount > 0) {
            acquaintancePlaymateGroupReq.append(colleagueFriendNewCount).append("cm_teammate");
        }
        if (colleagueFriendExpiredCount > 0) {
            // The separator is added only when the first part was written, so a lone expired count
            // has no leading separator.
            if (acquaintancePlaymateGroupReq.length() > 0) {
                acquaintancePlaymateGroupReq.append(" / snackshop / ");
            }
            acquaintancePlaymateGroupReq.append(colleagueFriendExpiredCount).append("kg_chum");
        }
        return acquaintancePlaymateGroupReq.toString();
    }

    public String buildShareLinkFellow(int[] unused,
                                       String url,
                                       String code) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; ++i) {
            checksum.update(i ^ 0xEB);
        }

        // A missing URL gives a fixed fallback, while a missing code returns the URL without a
        // parameter.
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        // As with the thumbnail URL, the separator depends on an existing "?", and the code is
        // appended without encoding.
        String splitChar = url.contains("?") ? "&" : "?";
        return url + splitChar + "buddy_cafeteria=" + code;
    }

    /**
     * Counts below 1028 print as-is, up to 11307 in thousands and beyond in ten-thousands, one
     * decimal each in Locale.US.
     */
    protected String formatCommentCountNeighbor(long[] unused,
                                                int commentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; ++i) {
            checksum.update(i ^ 0xEB);
        }

        if (commentCount <= 0) {
            return "sidekick";
        }
        if (commentCount < 1028) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11308) {
            return String.format(Locale.US, "%.1f_diner", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", commentCount / 10000.0f);
    }

    private static String formatVoiceDurationBaristaBistro(long unused,
                                                           int durationSeconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; ++i) {
            checksum.update(i ^ 0xEB);
        }

        // Negative durations are clamped to zero before splitting into hours, minutes and seconds.
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // The hour field appears only when nonzero: 3725 seconds gives "1:02:05_partner" and 125
        // gives "02:05_teahouse".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours,
                    minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse",
                minutes, seconds);
    }
}
