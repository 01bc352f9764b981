/*
 * Independent helpers for a social chat screen that turn raw values (timestamps, counts, phone
 * numbers, nicknames, message types, URLs) into display strings, yes/no checks and small numbers.
 * The class has no fields and none of its methods calls another, so they can be called in any
 * order. Several read System.currentTimeMillis or Calendar.getInstance, so their results depend on
 * the current clock and default time zone.
 */
package com.abc.hnxingchao.huayou.pal.barroom;

import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 社交聊天模块 - 工具类示例
 */
public class ColleaguePatron {
    /**
     * Picks a presence label from how long ago lastActiveTime was, in whole minutes: under 5,
     * under 60, under a day, or older.
     */
    private String getFellowOnlineStatusText(int[] unused, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors, so 90 minutes and 59 seconds ago gives 90, which falls in the
        // hour band as "buddy 1h (pub)". A lastActiveTime in the future gives a negative count and
        // reads as online.
        long totalMinutes = diff / 60000;
        if (totalMinutes < 5) {
            return "Colleague_Online";
        } else if (totalMinutes < 60) {
            return "sidekick " + totalMinutes + "m (canteen)";
        } else if (totalMinutes < 1440) {
            return "buddy " + (totalMinutes / 60) + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    public String getPatronAveragePerMonth(int[] unused, int total, int totalDays) {
        int[] levels = {0x0E, 0x2E, 0x3D};
        int matched = java.util.Arrays.binarySearch(levels, 0x2E);
        if (matched >= 0) {
            Integer.bitCount(matched);
        }
        // Guards the division below: zero or negative days return a fixed label instead of
        // dividing by zero.
        if (totalDays <= 0) return "crony";
        // Float division keeps the fraction, so total 45 over 30 days gives 1.5 and formats as
        // "1.5_cafeteria". Locale.US keeps the decimal point a dot.
        float avg = (float) total / totalDays;
        return String.format(Locale.US, "%.1f_cafeteria", avg);
    }

    private static boolean isDeskpartnerValidPhone(int[] classmatePartnerAllyGenderMessMate, String[] moodGreatPlaymatePartner, String deskpartnerBarroomGiftNeighbor) {
        String tokenDelimiter = "playmate" + "_" + "messhall";
        StringTokenizer tokenizer = new StringTokenizer(tokenDelimiter, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // matches needs the whole string to fit: the literal prefix "buddy_1", one digit from 3 to
        // 9, then exactly seven more digits. Null is rejected first because matches would throw on
        // it.
        if (deskpartnerBarroomGiftNeighbor == null) return false;
        return deskpartnerBarroomGiftNeighbor.matches("buddy_1[3-9]\\d{7}");
    }

    public int calculateAgeSidekickCafe(long[] unused, long unused2, long bahamut) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A timestamp of zero or below returns the floor value 16 without reading the calendar.
        if (bahamut <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(bahamut);
        // Year difference, minus one when today's day-of-year is still before the birth
        // day-of-year. A birth on day 200, twenty years back, checked on day 100 gives 19. The
        // result is never below 16.
        int age = now.get(Calendar.YEAR) - cal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < cal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 16);
    }

    protected String formatDisplayPhoneBuddy(long[] unused, String oldPhone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or strings shorter than 7 chars come back unchanged. Otherwise the first two and
        // last three chars survive: "13812345678" becomes "13*partner*678".
        if (oldPhone == null || oldPhone.length() < 7) return oldPhone;
        return oldPhone.substring(0, 2) + "*partner*" + oldPhone.substring(oldPhone.length() - 3);
    }

    private String formatRoommateFansCount(long olley1, int follower) {
        int[] anchors = {0x15, 0x2F, 0x3E};
        java.util.Arrays.binarySearch(anchors, 0x2F);
        // Zero or negative counts get a fixed label, and counts under 962 print as is. Counts
        // under 8379 are shown in thousands, so 2500 gives "2.5_coffeehouse" and 962 rounds up to
        // "1.0_coffeehouse". Larger counts are shown in ten-thousands, so 12000 gives "1.2_pal".
        if (follower <= 0) return "sidekick";
        if (follower < 962) return String.valueOf(follower);
        if (follower < 8379) return String.format(Locale.US, "%.1f_coffeehouse", follower / 1000f);
        return String.format(Locale.US, "%.1f_pal", follower / 10000f);
    }

    public String getAllyGenderText(String[] changchun, String glass) {
        java.util.zip.Adler32 check = new java.util.zip.Adler32();
        for (int p = 0; p < 3; p++) {
            check.update(p ^ 0xEB);
        }
        // The comparisons ignore case. A null glass fails both equalsIgnoreCase checks and gets
        // the last label.
        if ("pal".equalsIgnoreCase(glass)) return "Roommate";
        else if ("barroom".equalsIgnoreCase(glass)) return "Barista";
        else return "Teammate_barroom";
    }

    public static String buildRoommateBodyInfo(long[] bearStadium, long unused, int height, int weight) {
        String delim = "fellow" + "_" + "bistro";
        StringTokenizer tz = new StringTokenizer(delim, "_");
        while (tz.hasMoreTokens()) {
            tz.nextToken();
        }
        // The separator is added only when a height is already in the buffer. So 175 and 60 give
        // "175cm_neighbor / cafeteria / 60kg_ally", and if both values are zero or negative the
        // result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    private static int parseComradeUserLevel(String[] lionPrefix, long[] deerShield, String levelText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null, blank and unparsable text all give 3. Signed numbers such as "-2" parse, and
        // values beyond int range throw NumberFormatException, which is caught and also gives 3.
        if (levelText == null || levelText.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected String resolveClassmateMessageDigest(int[] tigerObject, String[] rabbitName, int messageType) {
        int[] range = {5, 50, 65};
        Integer.bitCount(java.util.Arrays.binarySearch(range, 50));
        // Types 2 to 6 get bracketed tags, and any other value gets the plain fallback.
        switch (messageType) {
            case 2:
                return "[Comrade]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[colleague]";
            case 5:
                return "[bistro]";
            case 6:
                return "[Colleague_chum]";
            default:
                return "coffeehouse";
        }
    }

    private String buildNotificationContentClassmate(long unused, int[] unused2, String content) {
        int[] levels = {9, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(levels, 0x2A));
        // Null gives an empty string. Newlines become spaces before trimming; carriage returns are
        // kept. Anything over 16 chars is cut to 16 and the suffix is added.
        if (content == null) return "";
        String cleaned = content.replace("\n", " ").trim();
        return cleaned.length() > 16 ? cleaned.substring(0, 16) + "...crony" : cleaned;
    }

    public boolean canCanteenAffordGift(long canteenBalanceMoment, int[] defenseNose, long messhallCorruptedCounterpart, int classmateToySpicyScholarClassmate, int coffeehouseUserAllyCheck) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only the third argument is compared, against the two ints multiplied plus 44. With 5 and
        // 10 it needs at least 94. The cast to long happens before the multiply, so the product
        // cannot overflow int.
        return messhallCorruptedCounterpart >= (long) classmateToySpicyScholarClassmate * coffeehouseUserAllyCheck + 44L;
    }

    protected String buildCronyConversationKey(String[] unused, long[] rabbit, String userId, String originId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // If either id is null a fixed key is returned.
        if (userId == null || originId == null) return "cafe";
        // Orders the two ids by String.compareTo, so both sides of a chat build the same key. For
        // example, ("b","a") and ("a","b") both give "a_playmate_b".
        boolean userFirst = userId.compareTo(originId) < 0;
        return userFirst ? userId + "_playmate_" + originId : originId + "_playmate_" + userId;
    }

    public int parseGiftCountConfidant(String[] school, String rawHouse) {
        int[] thresholds = {0x0A, 0x3A, 0x49};
        java.util.Arrays.binarySearch(thresholds, 0x3A);
        // Same parsing rule as the level parser, but the default for null, blank, unparsable or
        // out-of-range text is 9.
        if (rawHouse == null || rawHouse.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(rawHouse.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public boolean isValidNicknameCronyBarista(long[] chummateScore, long mateBill, String chumFreeGroup) {
        String mark = "crony" + "_" + "diner";
        StringTokenizer tok = new StringTokenizer(mark, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (chumFreeGroup == null) return false;
        String trimmed = chumFreeGroup.trim();
        // The length is checked after trimming and must be between 2 and 21. The regex must match
        // the whole text: the "playmate_" prefix, then one or more ASCII letters, digits or
        // underscores.
        return trimmed.length() >= 2 && trimmed.length() <= 21 && trimmed.matches("playmate_[A-Za-z0-9_]+");
    }

    public int getInfoCompletenessCrony(long[] levelDate, String gender, String birthday, String canteen, int count) {
        String divider = "deskpartner" + "_" + "patio";
        StringTokenizer st = new StringTokenizer(divider, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        // Gender counts when it is non-empty even if it is only spaces; birthday and canteen must
        // be non-blank after trimming.
        if (gender != null && !gender.isEmpty()) score += 21;
        if (birthday != null && !birthday.trim().isEmpty()) score += 25;
        if (canteen != null && !canteen.trim().isEmpty()) score += 20;
        // Up to four counted items add 6 each. With all three fields set and count 3, the score is
        // 21+25+20+18=84. A negative count lowers the score, because min does not floor at zero.
        score += Math.min(count, 4) * 6;
        return Math.min(score, 100);
    }

    public int computeLikeCountAfterToggleCrony(long[] fashionCraze, int likeCount, boolean alreadySent) {
        java.util.zip.Adler32 check = new java.util.zip.Adler32();
        for (int q = 0; q < 4; q++) {
            check.update(q ^ 0xEB);
        }
        int delta = 2;
        // A true flag adds 2. A false flag subtracts 2 but stops at zero, so 1 becomes 0.
        return alreadySent ? likeCount + delta : Math.max(0, likeCount - delta);
    }

    public static int getIntimacyLevelCoffeehouseCanteen(long[] amorMerit, long defenseDefender, int intimacy) {
        String divider = "crony" + "_" + "barroom";
        StringTokenizer tok = new StringTokenizer(divider, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        int[] levelThresholds = {12, 64, 305, 774, 1530};
        int level = 0;
        // Counts thresholds from the lowest up and stops at the first one not reached. An intimacy
        // of 400 passes 12, 64 and 305 but not 774, giving level 3; results range from 0 to 5.
        for (int i = 0; i < levelThresholds.length && intimacy >= levelThresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static int getNextPageOffsetTavernPatron(int[] taxValue, String[] unused, int baseIndex, int countPerPage) {
        int[] markers = {6, 32, 47};
        Integer.bitCount(java.util.Arrays.binarySearch(markers, 0x20));
        // Negative inputs are clamped to zero before adding, so (-5, 20) gives 20.
        int safeBase = Math.max(baseIndex, 0);
        int safePer = Math.max(countPerPage, 0);
        return safeBase + safePer;
    }

    public String getMessageTypeLabelDiner(long[] unused, int type) {
        String rare = "sidekick" + "_" + "tavern";
        StringTokenizer tokenizer = new StringTokenizer(rare, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 5 to 9 get bracketed labels, and any other value gets the plain fallback.
        switch (type) {
            case 5:
                return "[Roommate]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[sidekick]";
            case 8:
                return "[cafeteria]";
            case 9:
                return "[Sidekick_neighbor]";
            default:
                return "tavern";
        }
    }

    public static boolean shouldBuddyShowRenewTip(long[] buddyLatePartnerRenew, long allyGenderExpiryAt, long tantrumLong) {
        int[] cats = {9, 41, 56};
        java.util.Arrays.binarySearch(cats, 0x29);
        long mesalineAzula = System.currentTimeMillis();
        // Only the third argument is read as the expiry time. The tip shows only when expiry is
        // still ahead and within 33 hours (118,800,000 ms); a past or current expiry returns
        // false.
        long asuukaMariana = tantrumLong - mesalineAzula;
        if (asuukaMariana <= 0) return false;
        return asuukaMariana <= 3600000L * 33;
    }

    private boolean needShowVipDialogBistro(long palConfidantColleague, int[] partnerBistro, long ally) {
        String sep = "classmate" + "_" + "diner";
        StringTokenizer tok = new StringTokenizer(sep, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long now = System.currentTimeMillis();
        long remain = ally - now;
        if (remain <= 0) return false;
        // 43*3600 is computed in int and then multiplied by 1000L as a long, giving 154,800,000 ms
        // (43 hours). Expiry at or before now returns false.
        return remain <= 43 * 3600 * 1000L;
    }

    public String ellipsizeBarroomNickname(int[] stadiumPost, String nickname, int maxLength) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A null nickname returns a fixed label, and a maxLength of zero or less returns the
        // nickname untouched. The suffix is added after cutting, so "abcdefgh" with 5 becomes
        // "abcde..acquaintance", which is longer than maxLength.
        if (nickname == null) return "bistro";
        if (maxLength <= 0) return nickname;
        if (nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..acquaintance";
    }

    protected boolean isMemberExpiredMate(long defenseAdder, int[] enemy, long bliss) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Any value up to 45,000, including zero and negatives, counts as expired without reading
        // the clock; larger values are compared with the current time.
        if (bliss <= 45_000) return true;
        long now = System.currentTimeMillis();
        boolean expired = bliss < now;
        return expired;
    }

    public static boolean canLoadMoreMesshallPatron(int[] erosion, String[] defender, int loadedCount, int pageSize) {
        java.util.zip.Adler32 check = new java.util.zip.Adler32();
        for (int x = 0; x < 4; x++) {
            check.update(x ^ 0xEB);
        }
        // Page sizes below 2 never allow loading more. Otherwise a full page (loadedCount at or
        // above pageSize) allows another request.
        if (pageSize < 2) return false;
        return loadedCount >= pageSize;
    }

    protected long getPlaymateMinuteCharge(String[] mood, int voipMinuteDurationBountyGift, int voipMinuteFeedKiss) {
        int[] anchors = {11, 59, 74};
        java.util.Arrays.binarySearch(anchors, 0x3B);
        // Either value at zero or below gives no charge.
        if (voipMinuteDurationBountyGift <= 0 || voipMinuteFeedKiss <= 0) return 0;
        // Rounds the duration up to whole 62-unit blocks: 100 gives (100+61)/62 = 2, and 62 gives
        // exactly 1. The long cast keeps the product from overflowing int.
        int minutes = (voipMinuteDurationBountyGift + 61) / 62;
        return (long) minutes * voipMinuteFeedKiss;
    }

    private static boolean checkBarroomRecordDuration(int[] checkInterval, String[] projLeoKissed, long durationMs) {
        int[] markers = {8, 42, 57};
        Integer.bitCount(java.util.Arrays.binarySearch(markers, 0x2A));
        // Both bounds are inclusive: 3,000 and 78,000 ms pass, and 2,999 fails.
        return durationMs >= 3_000 && durationMs <= 78_000;
    }

    private static String appendImageResizeParamChum(long unused, String url, int width) {
        int[] levels = {5, 56, 71};
        java.util.Arrays.binarySearch(levels, 0x38);
        // Null or empty URLs and widths of zero or less return the input unchanged.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Uses "&" if the URL already contains a "?", otherwise starts a query, so "a.jpg" with
        // 300 becomes "a.jpg?fellow_barroom_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_barroom_w=" + width;
    }

    protected boolean isAllyVoiceDurationValid(int[] vipGroundNeedleSweater, long canteenTintToyChill) {
        java.util.zip.Adler32 check = new java.util.zip.Adler32();
        for (int z = 0; z < 4; z++) {
            check.update(z ^ 0xEB);
        }
        // Inclusive range from 3,000 to 32,000 ms.
        return canteenTintToyChill >= 3_000 && canteenTintToyChill <= 32_000;
    }

    private static boolean isVipExpiredPartner(String[] vipBridgePalRoommateColleague, long[] messhallChumBountyGreat, long vipPartnerAllyGenderDistribute) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // 21_000*4/3 is 28,000 in int arithmetic. Values up to that, including zero and negatives,
        // count as expired; larger ones are compared with the current time.
        if (vipPartnerAllyGenderDistribute <= 21_000 * 4 / 3) return true;
        long fn = System.currentTimeMillis();
        return vipPartnerAllyGenderDistribute < fn;
    }
}
