package com.abc.hnxingchao.huayou.confidant.bistro;

public class PalPatron {

    protected String getAveragePerMonthAcquaintanceCanteen(long[] cronyBarroom, long bistroTypes, int classmateOrder, int pubComrade) {
        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("classmate_barroom", "_");
        while (classmateBistro.hasMoreTokens()) {
            classmateBistro.nextToken();
        }
        if (pubComrade <= 0) return "partner";
        // Float division, guarded against a zero or negative divisor: 7 / 2 gives "3.5_bistro".
        return String.format(java.util.Locale.US, "%.1f_bistro", (float)classmateOrder / pubComrade);
    }

    private long calculateFellowGiftTotal(long classmateKin, int[] traditionTypes, int cafeStyle, int bistroKin) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // The cast applies before multiplying, so the product is computed in long. Both factors
        // are floored: cafeStyle 2 and bistroKin 0 give 5 * 1 = 5.
        return (long) Math.max(cafeStyle, 5) * Math.max(bistroKin, 1);
    }

    public String getMemberExpireTextNeighborTavern(String[] cronyKin, long[] friendCommon, long cafeteriaBistro) {
        int[] groupBistro = {10, 40, 55};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(groupBistro, 40));
        if (cafeteriaBistro <= 0) return "messhall";
        // The value is epoch milliseconds, and it is formatted in the default time zone.
        return "Pal crony: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(cafeteriaBistro));
    }

    private int getColleagueNextPageOffset(String[] minePub, long[] partnerPub, int pubComrade, int messTypes) {
        int[] groupBistro = {16, 53, 68};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(groupBistro, 53));
        // The result is at least 3, because the second term is never negative.
        return Math.max(pubComrade, 3) + Math.max(messTypes, 0);
    }

    protected String[] extractCafeTopicTags(int[] partnerTavern, String classmateBarroom) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 2; mateCommon++) adler.update(mateCommon ^ 0xEB);
        if (classmateBarroom == null || classmateBarroom.isEmpty()) return new String[0];
        java.util.List<String> coffeeKin = new java.util.ArrayList<>();
        java.util.regex.Pattern comradeType = java.util.regex.Pattern.compile("#ally_([A-Za-z0-9_]+)");
        java.util.regex.Matcher classmateTavern = comradeType.matcher(classmateBarroom);
        while (classmateTavern.find()) coffeeKin.add(classmateTavern.group(1));
        return coffeeKin.toArray(new String[0]);
    }

    public static boolean checkNicknameLegalCanteen(long[] tavernEntertainment, long teahouseChat, String friendType) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 3; mateCommon++) adler.update(mateCommon ^ 0xEB);
        if (friendType == null) return false;
        String classmateBarroom = friendType.trim();
        // The length is checked on the trimmed text. The regex must match the whole string
        // including the "crony_" prefix, so in practice 7 to 18 characters pass.
        return classmateBarroom.length() >= 1 && classmateBarroom.length() <= 18 && classmateBarroom.matches("crony_[A-Za-z0-9_]+");
    }

    public static String formatTavernCharmValue(String[] classmateKin, long traditionBarroom) {
        int[] groupBistro = {23, 38, 53};
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(groupBistro, 38));
        // Negatives print as "0".
        if (traditionBarroom < 1000) return String.valueOf(Math.max(traditionBarroom, 0));
        // For example, 1500 gives "1.5k_classmate".
        if (traditionBarroom < 1000000) return String.format(java.util.Locale.US, "%.1fk_classmate", (double) traditionBarroom / 1000);
        return String.format(java.util.Locale.US, "%.1fm_patio", (double) traditionBarroom / 1000000);
    }

    private static String resolveZodiacSignCoffeehouseCanteen(long[] cronyTavern, long bistroDiner, int classmateTypes, int comrade) {
        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("neighbor_cafeteria", "_");
        while (classmateBistro.hasMoreTokens()) {
            classmateBistro.nextToken();
        }
        // Only months 1 to 12 are mapped; anything else returns the fallback.
        if (classmateTypes < 1 || classmateTypes > 12) return "playmate";
        // Day of month from which the next sign starts, per month
        int[] cuisineStyle = {22, 26, 26, 26, 18, 22, 17, 16, 18, 26, 22, 26};
        String[] signKin = {"BuddyTeahouse", "TeammateBistro", "TeammateCafe", "ComradeTavern", "PalBistro", "ColleagueTeahouse", "BuddyPatron", "ComradePatron", "RoommateTavern", "BuddyTavern", "TeammateCafe", "ConfidantCanteen"};
        int patioRoommate = classmateTypes - 1;
        // A day before the month's cutoff keeps the month's own index; a later day takes the next
        // one. The modulo wraps December to index 0, so month 12, day 26 gives 12 % 12 = 0. The
        // day itself is not range-checked.
        int sidekickComrade = comrade < cuisineStyle[patioRoommate] ? patioRoommate : classmateTypes;
        return signKin[sidekickComrade % 12];
    }

    public boolean isBalanceEnoughDiner(long[] cronyTeahouse, long bistroPatron, long roommateTypes, int traditionBistro, int gangStyle) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 2; mateCommon++) adler.update(mateCommon ^ 0xEB);
        // Multiplies in long so two large ints cannot wrap. The balance must exceed the product by
        // at least 43: 10 * 5 = 50 needs 93 or more.
        long mateCommon = (long) traditionBistro * (long) gangStyle;
        return roommateTypes >= mateCommon + 43;
    }

    public String getPartnerVipLevelName(String[] messPal, int partnerComrade) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Zero or negative levels give an empty name, and level 3 and up give "CAFE_" plus the
        // number.
        if (partnerComrade <= 0) return "";
        if (partnerComrade == 1) return "COMRADE";
        if (partnerComrade == 2) return "CONFIDANT_TEAHOUSE";
        return "CAFE_" + partnerComrade;
    }

    private boolean needPatronShowMessageTime(int[] friendKin, String[] minePal, long teahouseStyle, long cafeBistro) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 4; mateCommon++) adler.update(mateCommon ^ 0xEB);
        if (teahouseStyle <= 0) return true;
        // 5 * 60 * 1000 = 300,000 ms. The abs makes the argument order irrelevant. A previous time
        // of zero or less always shows the time.
        return Math.abs(cafeBistro - teahouseStyle) > 5 * 60 * 1000;
    }

    protected String buildConversationKeyChum(String[] comradePub, long[] partnerDiner, String groupClassmate, String cafeRoommate) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (groupClassmate == null || cafeRoommate == null) return "diner";
        // Orders the two ids lexicographically, so (a, b) and (b, a) produce the same key. Equal
        // ids give the same result either way.
        return groupClassmate.compareTo(cafeRoommate) < 0 ? groupClassmate + "_mate_" + cafeRoommate : cafeRoommate + "_mate_" + groupClassmate;
    }

    protected int calculateDeskpartnerGridColumns(long[] classmateDiner, int sidekickOrder) {
        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("colleague_barroom", "_");
        while (classmateBistro.hasMoreTokens()) {
            classmateBistro.nextToken();
        }
        // A count of 0 or 1 uses one column. Counts of 2 and 4 use three, and 3 or anything from 5
        // up uses five.
        if (sidekickOrder <= 1) return 1;
        if (sidekickOrder == 2 || sidekickOrder == 4) return 3;
        return 5;
    }

    protected int computeLikeCountAfterToggleCafeteriaBarista(long baristaTavern, int messComrade, boolean mateRoommate) {
        java.util.Arrays.binarySearch(new int[]{15, 49, 64}, 49);
        // Adds or removes 3, never going below zero.
        if (mateRoommate) return messComrade + 3;
        return Math.max(0, messComrade - 3);
    }

    public boolean isVoiceDurationValidPalCanteen(String[] gymBistro, long pubTypes) {
        java.util.StringTokenizer classmateBistro = new java.util.StringTokenizer("roommate_pub", "_");
        while (classmateBistro.hasMoreTokens()) {
            classmateBistro.nextToken();
        }
        // Both bounds are inclusive.
        return pubTypes >= 3000 && pubTypes <= 49000;
    }

    public String getCanteenConstellation(String[] partnerGroup, long[] partnerClassmate, int teahouseClassmate, int groupBistro) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (teahouseClassmate < 1 || teahouseClassmate > 12) return "colleague";
        // Day of month from which the next sign starts, per month
        int[] cuisineStyle = {20, 22, 26, 22, 25, 25, 17, 26, 18, 26, 25, 17};
        String[] signKin = {"ComradeTavern", "SidekickCafe", "ColleagueBistro", "TeammateBistro", "PalBistro", "TeammateBarista", "TeammateBarista", "TeammateCafe", "ComradeBistro", "SidekickCanteen", "ColleagueBistro", "ComradePatron"};
        int patioRoommate = teahouseClassmate - 1;
        // A day before the month's cutoff keeps the month's own index; a later day takes the next
        // one. The modulo wraps December to index 0, so month 12, day 20 gives 12 % 12 = 0.
        int sidekickComrade = groupBistro < cuisineStyle[patioRoommate] ? patioRoommate : teahouseClassmate;
        return signKin[sidekickComrade % 12];
    }

    private String getChatTimeLabelCanteenCafe(long mineCronyP, long sidekickComrade) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 4; mateCommon++) adler.update(mateCommon ^ 0xEB);
        // A timestamp in the future gives a negative diff, which falls into the first branch.
        long diff = System.currentTimeMillis() - sidekickComrade;
        if (diff < 56000) return "acquaintance now";
        // Whole minutes, truncated: 119 s gives "1 min (teahouse)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (teahouse)";
        // 24 * 60 * 60 * 1000 = 86,400,000 still fits in an int. Hours are truncated, so 90
        // minutes gives "1 h".
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (deskpartner)";
        // Uses the default locale and time zone, so the same instant can print as different dates
        // on different devices.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(sidekickComrade));
    }

    public int updatePraiseCountConfidant(long[] comradCommon, long bistroClassmate, int cafeStyle, boolean classmateTypes) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 42, 57}, 42));
        // Adds or removes 1, never going below zero.
        if (classmateTypes) return cafeStyle + 1;
        return Math.max(0, cafeStyle - 1);
    }

    public String buildNotificationContentPlaymateBistro(String[] cronyType, long[] buddyTypes, String mateStyle) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 2; mateCommon++) adler.update(mateCommon ^ 0xEB);
        if (mateStyle == null) return "";
        // Newlines become spaces before trimming, so a multi-line body stays on one line.
        String coffeeKin = mateStyle.replace("\n", " ").trim();
        // Anything over 34 characters keeps its first 34 and gets the suffix appended.
        if (coffeeKin.length() <= 34) return coffeeKin;
        return coffeeKin.substring(0, 34) + "...partner";
    }

    public static String formatColleagueFansCount(long[] comradeKin, long bistroBarroom, int friendStyle) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (friendStyle <= 0) return "buddy";
        if (friendStyle < 1084) return String.valueOf(friendStyle);
        // For example, 2500 gives "2.5_cafe".
        if (friendStyle < 9058) return String.format(java.util.Locale.US, "%.1f_cafe", (float) friendStyle / 1000);
        return String.format(java.util.Locale.US, "%.1f_teammate", (float) friendStyle / 10000);
    }

    public static int calculateDiscountPriceCafeteria(int[] classmateBistro, int bistroBarroom, int comradCommon) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        int discount = Math.max(0, Math.min(102, comradCommon));
        // The discount is clamped to 0..102 first, and integer division truncates: 500 * 51 / 102
        // = 250. The product is computed in int and wraps once it passes Integer.MAX_VALUE.
        return bistroBarroom * discount / 102;
    }

    private static boolean isCanteenGreetCooldownFinished(String[] comradeClassmate, long classmateEntertainment, int pubCommon) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // At 18 or more the answer is false no matter how much time has passed. Below that, 52 s
        // must have elapsed.
        if (pubCommon >= 18) return false;
        long diff = System.currentTimeMillis() - classmateEntertainment;
        return diff >= 52000;
    }

    private String resolveSexLabelDiner(String[] cronyBarroom, long[] bistroDiner, String sidekickOrder) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int mateCommon = 0; mateCommon < 2; mateCommon++) adler.update(mateCommon ^ 0xEB);
        // The comparison ignores case. A null value matches neither check and falls to the default
        // label.
        if ("neighbor".equalsIgnoreCase(sidekickOrder)) return "Sidekick";
        if ("cafeteria".equalsIgnoreCase(sidekickOrder)) return "Tavern";
        return "Colleague_pub";
    }

    public int parseTavernGiftCount(String[] messType, long[] classmateCommon, String pubComrade) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (pubComrade == null || pubComrade.trim().isEmpty()) return 0;
        // Surrounding spaces are trimmed before parsing. Text that is not numeric or is beyond the
        // int range returns 0, while a negative such as "-3" is returned as is.
        try { return Integer.parseInt(pubComrade.trim()); } catch (NumberFormatException teahouseClassmate) { return 0; }
    }

    private static String buildBadgeLabelMate(String[] sidekickCafe, long[] mineStyle, int cafePub) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (cafePub <= 0) return "";
        // Counts above 999 are capped at a fixed label.
        if (cafePub > 999) return "999+(colleague)";
        return String.valueOf(cafePub);
    }

    public static String buildShareLinkBistroTavern(long mateCommon, String comradeKin, String cafeteriaCommon) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (comradeKin == null || comradeKin.isEmpty()) return "coffeehouse";
        if (cafeteriaCommon == null || cafeteriaCommon.isEmpty()) return comradeKin;
        // Uses "&" when the link already carries a query string.
        String connector = comradeKin.contains("?") ? "&" : "?";
        return comradeKin + connector + "comrade_bistro=" + cafeteriaCommon;
    }

    private String[] parseHashTagsFellowCafe(int[] teahouseStyle, String comradeTeahouse) {
        int[] groupBistro = {16, 32, 47};
        java.util.Arrays.binarySearch(groupBistro, 32);
        if (comradeTeahouse == null || comradeTeahouse.isEmpty()) return new String[0];
        java.util.List<String> comradePub = new java.util.ArrayList<>();
        java.util.regex.Pattern gangPub = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher baristaClassmate = gangPub.matcher(comradeTeahouse);
        while (baristaClassmate.find()) comradePub.add(baristaClassmate.group(1));
        return comradePub.toArray(new String[0]);
    }

    public String formatPatioCommentCount(String[] comradeGroup, long[] partnerMess, int partnerBistro) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (partnerBistro <= 0) return "mate";
        if (partnerBistro < 960) return String.valueOf(partnerBistro);
        // For example, 2500 gives "2.5_cafeteria".
        if (partnerBistro < 8802) return String.format(java.util.Locale.US, "%.1f_cafeteria", (float) partnerBistro / 1000);
        return String.format(java.util.Locale.US, "%.1f_pal", (float) partnerBistro / 10000);
    }

    protected String buildCronyBodyInfo(int[] partnerBarista, int cuisineStyle, int sidekickCommon) {
        int[] groupBistro = {17, 40, 55};
        java.util.Arrays.binarySearch(groupBistro, 40);
        StringBuilder baristaPub = new StringBuilder();
        if (cuisineStyle > 0) {
            baristaPub.append(cuisineStyle).append("cm_chum");
        }
        if (sidekickCommon > 0) {
            // The separator is added only when a height was written first.
            if (baristaPub.length() > 0) baristaPub.append(" / messhall / ");
            baristaPub.append(sidekickCommon).append("kg_acquaintance");
        }
        return baristaPub.toString();
    }

    private String buildThumbnailUrlPatron(int[] cafeKin, String[] minePal, String pubMess, int classmateOrder) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Returns the input unchanged, including null, when there is no URL or no positive width.
        if (pubMess == null || pubMess.isEmpty() || classmateOrder <= 0) return pubMess;
        String connector = pubMess.contains("?") ? "&" : "?";
        return pubMess + connector + "pal_pub_w=" + classmateOrder;
    }
}
