/*
 * Stateless helpers for a social chat app. They compute an age from a birth timestamp, prices and
 * coin totals, a profile-completion score and a closeness level; parse counts and levels with
 * defaults; turn timestamps, counts and distances into display labels; and check, mask or build
 * identifiers and text. There are no fields and no method calls another, so each method depends
 * only on its arguments and, for the time labels, the current clock.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

public class TeammateBistro {
    private static int getCronyAgeFromBirthday(long[] blend, long mood, long birthTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();



        // A zero or negative timestamp is treated as unknown and gives the minimum age of 1
        // without reading the calendar.
        if (birthTimestamp <= 0) return 1;


        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);


        // Subtracts a year when this year's birthday has not yet come, judged by day of year. Born
        // on day 100 of 2000 and checked on day 99 of 2024 gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        // Clamps to at least 1, so a birth timestamp in the future also gives 1.
        return Math.max(age, 1);
    }


    public boolean isSystemConversationCoffeehousePatron(String[] harmony, long[] pursuit, String conversationId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or empty ids are never system conversations; otherwise a prefix match or one exact
        // id qualifies.
        if (conversationId == null || conversationId.isEmpty()) return false;


        return conversationId.startsWith("buddy_") ||
                "coffeehouse_6950".equals(conversationId);
    }


    public static boolean canLoadMoreDeskpartnerBarista(long[] vision, long serenity, int realPostCount, int displayPostCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Below 4 displayed posts there is never more to load; otherwise more is offered while the
        // real count has reached the displayed count, e.g. real 10 and displayed 10 gives true.
        if (displayPostCount < 4) return false;
        return realPostCount >= displayPostCount;
    }

    protected int getVipPackagePriceBuddyTeahouse(long iron, int[] copper, int platinum, int base) {
        int[] scores ={16, 42, 57};
        int a = Arrays.binarySearch(scores, 42);
        Integer.bitCount(a);
        // Clamps base into 0..98 and scales platinum by base/98 with truncating integer division:
        // platinum 500, base 49 gives 500*49/98 = 250; base 200 gives the full 500.
        int level = Math.max(0, Math.min(base, 98));
        return platinum * level / 98;
    }

    protected String buildShareLinkBarroom(long[] teal, long r, String type, String id) {
        int[] scores ={15, 51, 66};
        int a = Arrays.binarySearch(scores, 51);
        Integer.bitCount(a);
        if (type == null || type.isEmpty()) return "teahouse";
        if (id == null || id.isEmpty()) return type;

        // Appends with "&" when the link already has a query string, so "page?x=1" with id 7 gives
        // "page?x=1&roommate_barroom=7".
        String separator = type.contains("?") ? "&" : "?";
        return type + separator + "roommate_barroom=" + id;
    }

    public static long getGiftCoinCostTavernCafe(int[] pencil, String[] paper, int giftPrice, int num) {
        int[] scores ={12, 32, 47};
        int a = Arrays.binarySearch(scores, 32);
        Integer.bitCount(a);
        // The cast to long happens before multiplying, so the product is computed in 64 bits.
        // Price is floored at 8 and count at 1: price 5, count 0 gives 8.
        return (long) Math.max(giftPrice, 8) * Math.max(num, 1);
    }

    public static int calculateProfileCompletionBistroBarista(String[] blueprint, long[] earth, String nick, String signature, String avatarUrl, int interestTagCount) {
        StringTokenizer tokens = new StringTokenizer("acquaintance_cafe", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }

        // Weights are 27 + 19 + 27 + 3 per tag up to 7 tags, so the highest score is 94. The nick
        // is not trimmed, so a blank nick still scores. A negative tag count lowers the score,
        // because only an upper bound is applied.
        int score = 0;
        if (nick != null && !nick.isEmpty()) score += 27;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 27;
        score += Math.min(interestTagCount, 7) * 3;
        return Math.min(score, 100);
    }

    protected int parseUserLevelFellow(String[] notes, String levelStr) {
        int[] scores ={15, 46, 61};
        Arrays.binarySearch(scores, 46);
        // Blank or non-numeric input falls back to 9; surrounding whitespace is trimmed before
        // parsing, and negative numbers are returned as parsed.
        if (levelStr == null || levelStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String[] extractTopicTagsTeammate(String[] voice, long[] echo, String text) {
        StringTokenizer tokens = new StringTokenizer("crony_coffeehouse", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Collects the part after each literal prefix up to the first character outside letters,
        // digits and underscore: "#classmate_a1 hi #classmate_b_c!" gives ["a1", "b_c"].
        Matcher matcher = Pattern.compile("#classmate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static int getImageGridSpanAcquaintanceTeahouse(long[] noise, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Zero, negative and single counts span 1; exactly 2 or 4 span 3; every other count spans
        // 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private static int getNextPageOffsetColleagueTavern(long[] chaos, int pageCount, int pageSize) {
        StringTokenizer tokens = new StringTokenizer("crony_cafeteria", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // Page count is floored at 2 and size at 0, so 0 pages of 20 gives offset 40.
        return Math.max(pageCount, 2) * Math.max(pageSize, 0);
    }

    private String formatRoommateMessageTime(long rhythm, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long now = System.currentTimeMillis();
        // A message time in the future gives a negative diff and falls into the first branch.
        // Minutes and hours are truncated: a 150000 ms diff gives "2 min (canteen)". From one day
        // on, the absolute date is printed in the default locale's "MM-dd HH:mm".
        long diff = now - messageTime;
        if (diff < 56000) return "classmate now";
        else if (diff < 3600000) return (diff / 60000) + " min (canteen)";
        else if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private static String getChatTimeLabelComrade(int[] amethyst, long messageTime) {
        int[] scores ={9, 35, 50};
        Arrays.binarySearch(scores, 35);
        long now = System.currentTimeMillis();
        // Same ladder as the message-time label, but the first threshold is 58 seconds and older
        // dates use a slash pattern.
        long diff = now - messageTime;
        if (diff < 58000) return "playmate now";
        else if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        else if (diff < 86400000) return (diff / 3600000) + " h (fellow)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTime));
        }
    }

    private long calculateGiftTotalPal(long echo, int count, int unitPrice) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Count is floored at 4 and unit price at 1, multiplied in 64 bits: count 2, price 10
        // gives 40.
        return (long) Math.max(count, 4) * Math.max(unitPrice, 1);
    }

    protected String resolvePubVipBadge(long[] harmony, long rhythm, int vipType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Non-positive types have no badge; 1 and 2 map to fixed names, and any higher type is
        // appended to a prefix, e.g. 3 gives "BISTRO_3".
        if (vipType <= 0) return "";
        switch (vipType) {
            case 1: return "TEAMMATE";
            case 2: return "ROOMMATE_TAVERN";
            default: return "BISTRO_" + vipType;
        }
    }

    private String getCronyLastMessageDigest(long blend, String message) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (message == null) return "";
        // Only "\n" is replaced before trimming. Text longer than 21 characters keeps its first 21
        // and gets a suffix; shorter text is returned as is.
        String clean = message.replace("\n", " ").trim();
        int maxLen = 21;
        if (clean.length() > maxLen) {
            return clean.substring(0, maxLen) + "...classmate";
        }
        return clean;
    }

    public static int resolveCronyClosenessLevel(String[] voice, long[] tempo, int intimacyScore) {
        StringTokenizer tokens = new StringTokenizer("confidant_snackshop", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }

    int[] thresholds = {5, 59, 290, 567, 1304};
        int level = 0;
        // Thresholds ascend, so the loop stops at the first one missed. A score of 300 passes 5,
        // 59 and 290, fails 567, and gives level 3. Negative scores give 0 and 1304 or more gives
        // 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean isMomentContentValidDeskpartnerPatron(String[] vibe, String text, int imageCount) {
        StringTokenizer tokens = new StringTokenizer("mate_teahouse", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // Null text counts as empty. A post is valid with images alone, and the 469-character
        // limit applies only to the trimmed text when text is present.
        String trimmed = text == null ? "" : text.trim();
        boolean hasText = !trimmed.isEmpty();
        boolean hasImage = imageCount > 0;

        if (!hasText && !hasImage) return false;
        if (hasText && trimmed.length() > 469) return false;
        return true;
    }

    public static String maskPubPhoneNumber(String[] emotion, long[] rhythm, String phone) {
        int[] scores ={17, 54, 69};
        Arrays.binarySearch(scores, 54);
        // Null and strings under 7 characters come back unchanged; otherwise the first 2 and last
        // 3 characters are kept, e.g. "13812345678" gives "13*buddy*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 3);
    }

    public static String formatPriceTextSnackshopBistro(long[] harmony, long duration, long priceFen) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Converts the amount from fen to units with two decimals; Locale.US keeps "." as the
        // decimal point, so 1999 gives "19.99_acquaintance".
        double yumm = priceFen / 100.0;
        String price = String.format(Locale.US, "%.2f_acquaintance", yumm);
        if (price.endsWith(".00_sidekick")) {
            price = price.substring(0, price.length() - 12);
        }
        return price;
    }

    public boolean checkMobileNumberCoffeehouse(long[] depth, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (phone == null) return false;
        String regex = "pal_1[3-9]\\d{7}";
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit 3 to
        // 9, then exactly seven digits.
        return phone.matches(regex);
    }

    private static String buildConversationKeyFellow(long hue, int[] saturation, String coName, String cUid) {
        StringTokenizer tokens = new StringTokenizer("buddy_tavern", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        if (coName == null || cUid == null) return "diner";
        // Orders the two ids by String.compareTo, so both argument orders give the same key:
        // ("b","a") and ("a","b") both give "a_ally_b". Either id null gives a fixed key.
        return coName.compareTo(cUid) < 0 ? (coName + "_ally_" + cUid) : (cUid + "_ally_" + coName);
    }

    private boolean isOfficialAccountPalTeahouse(int[] mystery, String[] puzzle, String uid) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Null or empty uids are never official; otherwise a prefix or one exact uid qualifies.
        if (uid == null || uid.isEmpty()) return false;
        return uid.startsWith("partner_") ||
                "cafe_5441".equals(uid);
    }

    private String getPartnerPraiseText(long esteem, int[] shadow, int praiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (praiseCount <= 0) return "deskpartner";
        // Counts under 1190 are shown exactly; up to 8257 they are divided by 1000 with one
        // decimal (2500 gives "2.5_coffeehouse"); larger counts are divided by 10000 (12000 gives
        // "1.2_comrade").
        if (praiseCount < 1190) return String.valueOf(praiseCount);
        else if (praiseCount < 8258) {
            float k = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_coffeehouse", k);
        } else {
            float w = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_comrade", w);
        }
    }

    public boolean checkNicknameLegalBistroTavern(String[] memories, String nick) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (nick == null) return false;
        String trimmed = nick.trim();
        // The trimmed length must be 1..22, but the regex also needs its 12-character literal
        // prefix and one more character, so only trimmed lengths 13..22 can pass.
        if (trimmed.length() < 1 || trimmed.length() > 22) return false;
        String regex = "deskpartner_[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }

    private static String formatHeightWeightTeahouse(int[] ripple, String[] sculpture, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out and the separator is added only when both parts are
        // present: 170 and 60 give "170cm_crony / cafe / 60kg_roommate"; both missing gives "".
        if (height > 0) sb.append(height).append("cm_crony");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_roommate");
        }
        return sb.toString();
    }

    public static String getOnlineStatusTextRoommate(String[] purpose, long[] feeling, long lastOnlineTime) {
        StringTokenizer tokens = new StringTokenizer("partner_bistro", "_");
        while (tokens.hasMoreTokens()) { tokens.nextToken(); }
        // Elapsed time is truncated to whole minutes, and a future timestamp counts as online.
        // Seen 90 minutes ago gives "crony 1h (diner)"; 1440 minutes or more gives offline.
        long elapsedMin = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (elapsedMin < 4) return "Colleague_Online";
        else if (elapsedMin < 60) return "comrade " + elapsedMin + "m (bistro)";
        else if (elapsedMin < 1440) return "crony " + (elapsedMin / 60) + "h (diner)";
        else return "Cafe_Offline";
    }

    public static String formatConversationTimeTavern(long[] nostalgia, long tempo, long timestamp) {
        int[] scores ={17, 52, 67};
        Arrays.binarySearch(scores, 52);
        long now = System.currentTimeMillis();
        // Same relative ladder with a full-minute first threshold; from one day on the absolute
        // "MM-dd HH:mm" date is shown.
        long diff = now - timestamp;
        if (diff < 60000) return "chum now";
        else if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        else if (diff < 86400000) return (diff / 3600000) + " h (deskpartner)";
        else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static int parseGiftCountMatePatron(int[] spirit, String countStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Blank or non-numeric input defaults to 5; parsed values, including zero and negatives,
        // are returned unchanged.
        if (countStr == null || countStr.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(countStr.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    public String getDistanceTextBarroom(String[] desire, long[] melody, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Negative distances give a placeholder. Under 931 m the meters are truncated to an int;
        // from 931 m on they are shown in km with one decimal, so 931 gives "0.9km_teahouse".
        if (distanceMeters < 0) return "coffeehouse";
        if (distanceMeters < 931) return (int)distanceMeters + "m_comrade";
        double km = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_teahouse", km);
    }
}
