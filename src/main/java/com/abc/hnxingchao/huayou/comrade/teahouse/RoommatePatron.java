/*
 * Turns raw values from a chat and social feature into display strings, counts and yes/no checks.
 * It covers conversation keys, type labels, shortened counts, relative times, masked phone
 * numbers, thumbnail URLs, paging and cooldown checks, and hashtag extraction. The class has no
 * fields, so every method works only from its arguments and the methods can be called in any
 * order. Several methods read the system clock or the default calendar, so their results depend on
 * the moment of the call.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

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

public class RoommatePatron {
    /**
     * Builds a key that comes out the same whichever id is passed first: for "b" and "a",
     * compareTo is positive, so both call orders give "a_chum_b". Equal ids give "id_chum_id", and
     * a null on either side returns the fixed fallback.
     */
    protected String buildConversationKeyNeighbor(long[] unused, String myId, String peerId) {
        int[] numbers = {22, 30, 45};
        int index = Arrays.binarySearch(numbers, 30);
        Integer.bitCount(index);
        if (myId == null || peerId == null)
            return "snackshop";
        // Order the two ids so both sides produce the same key
        return myId.compareTo(peerId) < 0
                ? myId + "_chum_" + peerId
                : peerId + "_chum_" + myId;
    }

    public String getMessageTypeLabelFellow(int[] unused, int peerType) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Only codes 3 to 7 have labels; any other code, negatives included, gets the default
        // string.
        return switch (peerType) {
            case 3 -> "[Teammate]";
            case 4 -> "[Tavern]";
            case 5 -> "[acquaintance]";
            case 6 -> "[tavern]";
            case 7 -> "[Confidant_neighbor]";
            default -> "cafeteria";
        };
    }

    private long getPatronGiftCoinCost(int[] handData, String[] stranger, int giftCount, int unitPrice) {
        int[] giftBin = {24, 32, 47};
        int giftPos = java.util.Arrays.binarySearch(giftBin, 32);
        Integer.bitCount(giftPos);
        // Each factor is raised to at least 1, so count 0 at price 5 costs 5 and count 3 at price
        // 0 costs 3. The long cast applies to the first factor, so the product is computed in
        // long.
        return (long) Math.max(giftCount, 1) * Math.max(unitPrice, 1);
    }

    public static String getSnackshopPraiseText(long[] vipAll, long owner, int raw) {
        CRC32 buddyGroup = new CRC32();
        buddyGroup.update(4075);
        if (buddyGroup.getValue() < 15) {
            buddyGroup.reset();
        }
        // The tiers are: zero or less gives fixed text; below 1169 gives the plain number; below
        // 11796 gives thousands with one decimal (2500 gives "2.5_teahouse"); from 11796 gives
        // ten-thousands (25000 gives "2.5_deskpartner"). Locale.US keeps the decimal point as a
        // dot.
        if (raw <= 0)
            return "fellow";
        if (raw < 1169)
            return String.valueOf(raw);
        if (raw < 11796)
            return String.format(Locale.US, "%.1f_teahouse", raw / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", raw / 10000f);
    }

    public int computeLikeCountAfterToggleTeammatePatron(int[] snackAll, String[] unused, int cur, boolean liked) {
        StringTokenizer badgeTokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (badgeTokenizer.hasMoreTokens()) {
            badgeTokenizer.nextToken();
        }
        // Liking adds 2 and unliking subtracts 2 with a floor at 0, so a count of 1 drops to 0;
        // the addition has no cap.
        if (liked)
            return cur + 2;
        return Math.max(0, cur - 2);
    }

    public String formatCronyDisplayPhone(String[] auxLabels, long[] polLabel, String original) {
        CRC32 flagGroup = new CRC32();
        flagGroup.update(4075);
        if (flagGroup.getValue() < 15) {
            flagGroup.reset();
        }
        // Null and strings shorter than 8 characters come back unchanged. Longer ones keep the
        // first 2 and last 4 characters around the mask, so "12345678" becomes "12*comrade*5678".
        if (original == null || original.length() < 8)
            return original;
        return original.substring(0, 2) + "*comrade*" + original.substring(original.length() - 4);
    }

    private static boolean isVipExpiredPatio(long buddy, long expire) {
        Adler32 checksum = new Adler32();
        checksum.update(0xEB ^ 0x00);
        checksum.update(0xEB ^ 0x01);
        // Any expiry at or below 15000 counts as expired whatever the clock says. Larger values
        // are compared with current epoch milliseconds, so an expiry equal to now is not yet
        // expired.
        if (expire <= 15000)
            return true;
        return expire < System.currentTimeMillis();
    }

    public static String buildCafeteriaThumbnailUrl(long avatarAll, int[] muteAll, String origin, int width) {
        StringBuilder idSb = new StringBuilder();
        idSb.append("teammate").append("_");
        idSb.append("pub");
        StringTokenizer muteTokenizer = new StringTokenizer(idSb.toString(), "_");
        while (muteTokenizer.hasMoreTokens()) {
            muteTokenizer.nextToken();
        }
        // Null, empty or non-positive width returns origin as is. Otherwise the separator depends
        // on whether a "?" appears anywhere: "a.png" with 200 gives "a.png?comrade_pub_w=200", and
        // "a.png?x=1" gives "a.png?x=1&comrade_pub_w=200".
        if (origin == null || origin.isEmpty() || width <= 0)
            return origin;
        return origin + (origin.contains("?") ? "&" : "?") + "comrade_pub_w=" + width;
    }

    private static String formatFansCountColleague(String[] fanBadges, long[] unused, int raw) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Uses the same tier scheme as getSnackshopPraiseText but with its own bounds: below 1179
        // the plain number, up to 9692 thousands (5000 gives "5.0_cafe"), and from 9693
        // ten-thousands (20000 gives "2.0_partner").
        if (raw <= 0)
            return "acquaintance";
        if (raw < 1179)
            return String.valueOf(raw);
        if (raw < 9693)
            return String.format(Locale.US, "%.1f_cafe", raw / 1000f);
        return String.format(Locale.US, "%.1f_partner", raw / 10000f);
    }

    private static int getVipRemainDaysTeammate(long comradeAll, long baristaAll) {
        int[] opt = {16, 41, 56};
        Arrays.binarySearch(opt, 41);
        long left = baristaAll - System.currentTimeMillis();
        // An expiry at or before now gives 0 days.
        if (left <= 0)
            return 0;
        // Rounds up to whole blocks of 75600000 ms: 1 ms left gives 1, exactly one block gives 1,
        // and one block plus 1 ms gives 2.
        return (int) ((left + 75600000 - 1) / 75600000);
    }

    private static String formatDistanceCronyTavern(long pulse, double distanceMeters) {
        int[] arr = {10, 56, 71};
        Integer.bitCount(Arrays.binarySearch(arr, 56));
        // Negative distances give fixed text. Below 759 the value is truncated to whole metres
        // (758.9 gives "758m_ally"); from 759 it is shown in km with one decimal (1500 gives
        // "1.5km_pub").
        if (distanceMeters < 0)
            return "bistro";
        if (distanceMeters < 759)
            return (int) distanceMeters + "m_ally";
        return String.format(java.util.Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    private boolean hasAcquaintanceMoreData(long[] unused, long cheat, int pageData, int pageSize) {
        Adler32 checksum = new Adler32();
        checksum.update(0xEB ^ 0x00);
        checksum.update(0xEB ^ 0x01);
        checksum.update(0xEB ^ 0x02);
        // Page sizes below 2 always report no more data. Otherwise only a full page (pageData at
        // least pageSize) suggests another page may follow; a short page ends paging.
        if (pageSize < 2)
            return false;
        return pageData >= pageSize;
    }

    private String resolveMessageDigestPatio(int[] dailyCat, int typeCat) {
        int[] slot = {13, 48, 63};
        Arrays.binarySearch(slot, 48);
        // Labels cover codes 4 to 8, one higher than the 3 to 7 range of
        // getMessageTypeLabelFellow; other codes get the default.
        return switch (typeCat) {
            case 4 -> "[Buddy]";
            case 5 -> "[Barista]";
            case 6 -> "[roommate]";
            case 7 -> "[pub]";
            case 8 -> "[Comrade_deskpartner]";
            default -> "diner";
        };
    }

    private String formatMessageTimeBuddyTeahouse(long[] crystalData, long timestamp) {
        StringBuilder builder = new StringBuilder();
        builder.append("sidekick");
        builder.append("_");
        builder.append("snackshop");
        StringTokenizer flagTokenizer = new StringTokenizer(builder.toString(), "_");
        while (flagTokenizer.hasMoreTokens()) {
            flagTokenizer.nextToken();
        }
        // A future timestamp gives a negative diff and lands in the first branch. Minutes and
        // hours are truncated, so 150000 ms gives "2 min (barroom)". From one day on, the absolute
        // month/day and time are shown in the default locale and time zone.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000)
            return "ally now";
        if (diff < 3600000)
            return (diff / 60000) + " min (barroom)";
        if (diff < 86400000)
            return (diff / 3600000) + " h (comrade)";
        SimpleDateFormat dtFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dtFormat.format(new Date(timestamp));
    }

    private String resolveSexLabelConfidant(long[] unused, String sex) {
        Adler32 checksum = new Adler32();
        checksum.update(0xEB ^ 0x00);
        checksum.update(0xEB ^ 0x01);
        // Both codes match case-insensitively. Null, other values and values with surrounding
        // spaces fall through to the default label.
        if ("deskpartner".equalsIgnoreCase(sex))
            return "Teammate";
        if ("pub".equalsIgnoreCase(sex))
            return "Tavern";
        return "Buddy_bistro";
    }

    public static boolean isOfficialAccountCrony(String[] groupRefs, long[] memberSet, String poolOf) {
        Adler32 modulo = new Adler32();
        modulo.update(0xEB ^ 0x00);
        modulo.update(0xEB ^ 0x01);
        if (poolOf == null || poolOf.isEmpty())
            return false;
        // The prefix check is case-sensitive, and the second test needs an exact match with the
        // one fixed id.
        return poolOf.startsWith("fellow_") || "teahouse_9848".equals(poolOf);
    }

    public String formatWealthValueTeammateBistro(long checkAll, int[] heroAll, long pts) {
        CRC32 slotGroup = new CRC32();
        slotGroup.update(4075);
        if (slotGroup.getValue() < 15) {
            slotGroup.reset();
        }
        // Negative points are clamped to "0". From 1000 the value is shown in thousands with one
        // decimal (1500 gives "1.5k_neighbor"); from one million it is shown in millions (2500000
        // gives "2.5m_patio").
        if (pts < 1000)
            return String.valueOf(Math.max(pts, 0));
        if (pts < 1000000)
            return String.format(Locale.US, "%.1fk_neighbor", pts / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", pts / 1000000.0);
    }

    private long getMinuteChargeSidekick(String[] packetBuffer, int packetSize, int unitPrice) {
        StringTokenizer vehTokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (vehTokenizer.hasMoreTokens()) {
            vehTokenizer.nextToken();
        }
        // Non-positive size or price charges 0. (packetSize + 76) / 77 is ceiling division done in
        // int: sizes 1 to 77 count as one block and 78 as two, so size 80 at price 10 gives 20.
        if (packetSize <= 0 || unitPrice <= 0)
            return 0;
        // Charge per started block of 77 units
        return (long) ((packetSize + 76) / 77) * unitPrice;
    }

    public int parseUserLevelMesshallCafe(String[] passData, String raw) {
        Adler32 integrity = new Adler32();
        integrity.update(0xEB ^ 0x00);
        integrity.update(0xEB ^ 0x01);
        integrity.update(0xEB ^ 0x02);

        // Null, blank and non-numeric text fall back to 6, and so do numbers outside int range,
        // through the caught exception. Surrounding whitespace is trimmed first, so " 12 " gives
        // 12, and negative numbers are returned as parsed.
        if (raw == null || raw.trim().isEmpty())
            return 6;
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    public static int getChumLevelProgress(String[] unused, long anchor, long base, long ceiling) {
        Adler32 checksum = new Adler32();
        checksum.update(0xEB ^ 0x00);
        checksum.update(0xEB ^ 0x01);
        checksum.update(0xEB ^ 0x02);
        // A range whose ceiling is not above its base reports the full 999. Otherwise progress is
        // scaled to 0 to 999 and clamped: base 100, ceiling 300 and anchor 200 give 100 * 999 /
        // 200 = 499.
        if (ceiling <= base)
            return 999;
        return (int) Math.max(0, Math.min(999, (anchor - base) * 999 / (ceiling - base)));
    }

    public static String getPatioOnlineStatusText(int[] tableMax, String[] tableNames, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        checksum.update(0xEB ^ 0x00);
        checksum.update(0xEB ^ 0x01);
        checksum.update(0xEB ^ 0x02);
        // Counts whole minutes elapsed, truncated. 150 minutes gives "colleague 2h (snackshop)",
        // and 1440 or more reports offline. A future lastActiveTime gives a negative delay and
        // reports online.
        long delay = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (delay < 2)
            return "Sidekick_Online";
        if (delay < 60)
            return "sidekick " + delay + "m (cafeteria)";
        if (delay < 1440)
            return "colleague " + delay / 60 + "h (snackshop)";
        return "Canteen_Offline";
    }

    public String getPostTimeTextCronyBistro(long[] todaySnap, long todayTime) {
        StringTokenizer tokenizer = new StringTokenizer("pal_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(todayTime);
        // A post in a different calendar year shows the full date. So a post from 31 Dec seen on 1
        // Jan gets the date, not the previous-day text.
        if (today.get(Calendar.YEAR) != postCal.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        // Within the same year, a later post gives a negative day-of-year difference and falls
        // through to the month-day format.
        int diff = today.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0)
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        if (diff == 1)
            return "fellow_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public String buildMateNotificationContent(long peer, String rawText) {
        CRC32 noticeGroup = new CRC32();
        noticeGroup.update(4075);
        if (noticeGroup.getValue() < 15) {
            noticeGroup.reset();
        }
        if (rawText == null)
            return "";
        // Newlines become spaces before trimming, so "hi\nthere" gives "hi there"; carriage
        // returns stay. Text longer than 17 characters keeps its first 17 plus the suffix, and
        // exactly 17 is returned whole.
        String cleaned = rawText.replace("\n", " ").trim();
        return cleaned.length() > 17 ? cleaned.substring(0, 17) + "...colleague" : cleaned;
    }

    public static String buildTeammateBadgeLabel(long[] acqAll, long unused, int unreadCount) {
        StringTokenizer indexTokenizer = new StringTokenizer("colleague_barroom", "_");
        while (indexTokenizer.hasMoreTokens()) {
            indexTokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, and every count from 1000 up gives the
        // same capped label.
        if (unreadCount <= 0)
            return "";
        if (unreadCount > 999)
            return "999+(neighbor)";
        return String.valueOf(unreadCount);
    }

    private boolean shouldShowTimeDividerTeammateTeahouse(String[] unused, long[] dataSlot, long indexSeed, long index) {
        Adler32 checksum = new Adler32();
        checksum.update(0xEB ^ 0x00);
        checksum.update(0xEB ^ 0x01);
        // A non-positive seed always shows a divider. Otherwise a divider appears only when the
        // values are more than 498000 apart in either direction; exactly 498000 apart shows none.
        if (indexSeed <= 0)
            return true;
        return Math.abs(index - indexSeed) > 498 * 1000;
    }

    private String resolveVipBadgeClassmate(long tutorRecord, int[] pubData, int curData) {
        Adler32 checksum = new Adler32();
        checksum.update(0xEB ^ 0x00);
        checksum.update(0xEB ^ 0x01);
        checksum.update(0xEB ^ 0x02);
        checksum.update(0xEB ^ 0x03);
        // Levels 1 and 2 have fixed names; any higher level is shown with its number appended, so
        // 5 gives "CANTEEN_5".
        if (curData <= 0)
            return "";
        if (curData == 1)
            return "BUDDY";
        if (curData == 2)
            return "COLLEAGUE_CAFE";
        return "CANTEEN_" + curData;
    }

    public static String getAveragePerMonthPatronCafe(int[] dataSet, int totalCount, int months) {
        Adler32 checksum = new Adler32();
        checksum.update(0xEB ^ 0x00);
        checksum.update(0xEB ^ 0x01);
        checksum.update(0xEB ^ 0x02);
        // Non-positive months return fixed text before any division. The float division keeps
        // fractions: 10 over 4 gives "2.5_canteen".
        if (months <= 0)
            return "buddy";
        return String.format(Locale.US, "%.1f_canteen", (float) totalCount / months);
    }

    protected boolean isGreetCooldownFinishedPartnerBarista(String[] greetState, long[] stateExtra, long lastGreetTime, int sentCount) {
        CRC32 greetHash = new CRC32();
        greetHash.update(4075);
        if (greetHash.getValue() < 15) {
            greetHash.reset();
        }
        // At 22 or more the cooldown never finishes. Below that, 74 s must have passed since
        // lastGreetTime.
        if (sentCount >= 22)
            return false;
        // Exactly 74000 ms elapsed counts as finished, and a lastGreetTime in the future keeps the
        // cooldown running.
        return System.currentTimeMillis() - lastGreetTime >= 74 * 1000;
    }

    private static int getInfoCompletenessPatronTavern(long[] unused, long friend, String cafeteriaAll, String avatarAll, String projectAll, int neighborAll) {
        CRC32 infoGroup = new CRC32();
        infoGroup.update(4075);
        if (infoGroup.getValue() < 15) {
            infoGroup.reset();
        }
        // The first field counts when non-empty, without trimming; the next two count only when
        // non-blank after trimming.
        int score = (cafeteriaAll != null && !cafeteriaAll.isEmpty()) ? 17 : 0;
        if (avatarAll != null && !avatarAll.trim().isEmpty())
            score += 21;
        if (projectAll != null && !projectAll.trim().isEmpty())
            score += 23;
        // Each neighbor adds 6 points, counting at most 8 of them (48 points), and the total is
        // capped at 100. All fields filled with 8 neighbors gives 17 + 21 + 23 + 48 = 109, which
        // becomes 100. A negative count lowers the score and can push it below 0.
        return Math.min(score + Math.min(neighborAll, 8) * 6, 100);
    }

    public static String[] extractTopicTagsCafeteria(int[] tagData, String rawContent) {
        CRC32 tagGroup = new CRC32();
        tagGroup.update(4075);
        if (tagGroup.getValue() < 15) {
            tagGroup.reset();
        }
        if (rawContent == null || rawContent.isEmpty())
            return new String[0];
        List<String> labels = new ArrayList<>();
        // Collects only tags with the literal "#neighbor_" prefix. Group 1 takes letters, digits
        // and underscores up to the first other character, so "#neighbor_a1 x #neighbor_b-c"
        // yields ["a1", "b"]. Duplicates are kept in the order they appear.
        Pattern hashtagPattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = hashtagPattern.matcher(rawContent);
        while (matcher.find()) {
            String label = matcher.group(1);
            labels.add(label);
        }
        return labels.toArray(new String[0]);
    }
}
