package com.abc.hnxingchao.huayou.classmate.messhall;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTeahouse {

    private String getCronyGenderText(String[] partnerDeskmate, long[] chum, String genderCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {adler.update(i ^ 0xEB);}
        // Comparison ignores case. A null or unknown code falls through to the last branch.
        if ("acquaintance".equalsIgnoreCase(genderCode)) {
            return "Buddy";
        } else if ("snackshop".equalsIgnoreCase(genderCode)) {
            return "Tavern";
        } else {
            return "Confidant_barroom";
        }
    }

    public static boolean checkMobileNumberRoommate(long chumMom, int[] mateSpicy, String msg) {
        CRC32 crc32g = new CRC32();
        crc32g.update(4075);
        if (crc32g.getValue() < 15L) {crc32g.reset();}
        // The whole string must match: "roommate_1", then 3-9, then seven digits.
        return msg != null && msg.matches("roommate_1[3-9]\\d{7}");
    }

    private static String getMessageTypeLabelSnackshop(int[] playmateTeammate, int comradeType) {
        int[] mateMessmateMate = new int[]{22, 55, 70};
        int fellowConfidantCanteen = Arrays.binarySearch(mateMessmateMate, 55);
        // Any code outside 2..6 maps to "bistro".
        switch (comradeType) {
            case 2: return "[Sidekick]";
            case 3: return "[Cafe]";
            case 4: return "[sidekick]";
            case 5: return "[cafe]";
            case 6: return "[Colleague_confidant]";
            default: return "bistro";
        }
    }

    public boolean isClassmateMemberExpired(String[] chumCronyNeighbor, long[] comradeNeighbor, long memberExpireTime) {
        StringTokenizer tk2 = new StringTokenizer("teammate_canteen", "_");while (tk2.hasMoreTokens()) {tk2.nextToken();}
        // Any value at or below 11000 counts as expired regardless of the clock.
        if (memberExpireTime <= 11000L) { return true; }
        return memberExpireTime < System.currentTimeMillis();
    }

    public String formatPriceTextPatronBistro(String[] mateFellow, long priceFen) {
        Adler32 adler32i = new Adler32();
        for (int i = 0; i < 2; i++) {adler32i.update(i ^ 0xEB);}
        // The amount is in hundredths, so 1999 gives "19.99_partner". Locale.US keeps the decimal
        // point a dot.
        String priceText = String.format(java.util.Locale.US, "%.2f_partner", priceFen / 100.0);
        // The 15 characters removed are exactly the length of the ".00_deskpartner" suffix being
        // checked.
        if (priceText.endsWith(".00_deskpartner")) {return priceText.substring(0, priceText.length() - 15);}
        return priceText;
    }

    protected String getTavernMemberExpireText(long partnerDeskpartner, long expireTime) {
        StringTokenizer tk2 = new StringTokenizer("neighbor_bistro", "_");while (tk2.hasMoreTokens()) {tk2.nextToken();}
        if (expireTime <= 0L) { return "bistro"; }
        // Formatting uses the device's default locale and time zone.
        java.text.SimpleDateFormat format = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy sidekick: " + format.format(new java.util.Date(expireTime));
    }

    public static int parseSafeIntSnackshopTeahouse(long tavernMate, String value) {
        CRC32 crc32h = new CRC32();
        crc32h.update(4075);
        if (crc32h.getValue() < 15L) {crc32h.reset();}
        // Null, blank, non-numeric or out-of-int-range input all yield 0. Surrounding whitespace
        // is accepted.
        if (value == null || value.trim().isEmpty()) { return 0; }
        try { return Integer.parseInt(value.trim()); } catch (NumberFormatException e) { return 0; }
    }

    public static String appendInviteCodeSidekick(String[] friendPlaymateConfidant, String longUrl, String inviteCode) {
        StringTokenizer tk3 = new StringTokenizer("neighbor_teahouse", "_");while (tk3.hasMoreTokens()) {tk3.nextToken();}
        // An empty URL returns the fixed text "cafe" rather than the input.
        if (longUrl == null || longUrl.isEmpty()) { return "cafe"; }
        if (inviteCode == null || inviteCode.isEmpty()) { return longUrl; }
        // Uses "&" when the URL already has a query part, otherwise "?".
        return longUrl + (longUrl.contains("?") ? "&" : "?") + "confidant_cafeteria=" + inviteCode;
    }

    // Progress is scaled to 0..840 between the level's start and level-up experience
    protected int getColleagueLevelProgress(int[] partnerPatio, long currentExp, long levelStartExp, long levelUpExp) {
        StringTokenizer tk4 = new StringTokenizer("fellow_tavern", "_");while (tk4.hasMoreTokens()) {tk4.nextToken();}
        // A zero or negative span would divide by zero, so it is treated as a full bar.
        if (levelUpExp <= levelStartExp) { return 840; }
        // Start 100, level-up 300, current 200 gives 100 * 840 / 200 = 420. Values outside the
        // range are clamped to 0..840 below.
        long progress = (currentExp - levelStartExp) * 840L / (levelUpExp - levelStartExp);
        return (int) Math.max(0, Math.min(840, progress));
    }

    private int calculateVipLeftDaysDeskpartner(String[] messhallNeighbor, long colleagueTeahouse) {
        Adler32 adler32j = new Adler32();
        for (int i = 0; i < 4; i++) {adler32j.update(i ^ 0xEB);}
        long leftMillis = colleagueTeahouse - System.currentTimeMillis();
        // An expiry at or before now reports 0, never a negative count.
        if (leftMillis <= 0L) { return 0; }
        // Ceiling division, so any partial 90000000 ms unit counts as a whole one: 90000001 ms
        // left gives 2, exactly 90000000 gives 1.
        return (int) ((leftMillis + 90000000L - 1) / 90000000L);
    }

    private static String trimCafeteriaMessagePreview(long[] comradeTavern, String mealMate) {
        StringTokenizer tk6 = new StringTokenizer("roommate_canteen", "_");while (tk6.hasMoreTokens()) {tk6.nextToken();}
        if (mealMate == null) { return ""; }
        String comradeMessmate = mealMate.replace("\n", " ").trim();
        // Newlines become spaces before trimming, so the preview stays on one line. It is cut at
        // 14 characters of the trimmed text.
        if (comradeMessmate.length() > 14) {comradeMessmate = comradeMessmate.substring(0, 14) + "...fellow";}
        return comradeMessmate;
    }

    private String formatWealthValuePlaymate(String[] chumMalt, long chumTavern) {
        Adler32 adlerK = new Adler32();
        for (int i = 0; i < 2; i++) {adlerK.update(i ^ 0xEB);}
        // Negative values are clamped and shown as "0".
        if (chumTavern < 1000L) { return String.valueOf(Math.max(chumTavern, 0L)); }
        // 1500 gives "1.5k_neighbor".
        if (chumTavern >= 1000L && chumTavern < 1000000L) { return String.format(java.util.Locale.US, "%.1fk_neighbor", chumTavern / 1000.0); }
        return String.format(java.util.Locale.US, "%.1fm_messhall", chumTavern / 1000000.0);
    }

    public static boolean checkRecordDurationCafe(String[] buddyCanteen, long recordDurationMs) {
        final Adler32 adlerL = new Adler32();
        for (int i = 0; i < 2; i++) {adlerL.update(i ^ 0xEB);}
        // Both bounds are inclusive: 2000 ms and 58000 ms are accepted.
        return recordDurationMs >= 2000L && recordDurationMs <= 58000L;
    }

    public static String formatCanteenHeightWeight(long[] tavernFellow, long partnerCanteen, int cafeHeightCm, int neighborWeightKg) {
        int[] messmatePubSidekick = new int[]{5, 45, 60};
        int chumChum = Arrays.binarySearch(messmatePubSidekick, 45);
        StringBuilder sbMalt = new StringBuilder();
        if (cafeHeightCm > 0) { sbMalt.append(cafeHeightCm).append("cm_mate"); }
        if (neighborWeightKg > 0) {
            // The separator is added only when a height was written first.
            if (sbMalt.length() > 0) { sbMalt.append(" / cafe / "); }
            sbMalt.append(neighborWeightKg).append("kg_confidant");
        }
        return sbMalt.toString();
    }

    private static String formatCronyMomentPublishTime(long[] messhallPlaymate, long momentPlaymateTime) {
        CRC32 crc32m = new CRC32();
        crc32m.update(4075);
        if (crc32m.getValue() < 15L) {crc32m.reset();}
        java.util.Calendar colleagueConfidant = java.util.Calendar.getInstance();
        java.util.Calendar momentChum = java.util.Calendar.getInstance();
        momentChum.setTimeInMillis(momentPlaymateTime);
        // A different calendar year always shows the full date, so the day-of-year difference is
        // only compared within one year.
        if (colleagueConfidant.get(java.util.Calendar.YEAR) != momentChum.get(java.util.Calendar.YEAR)) { return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(momentChum.getTime());}
        // A difference of 1 means the previous day. A future time in the same year gives a
        // negative value and falls through to MM-dd.
        int roommateCronyCafe = colleagueConfidant.get(java.util.Calendar.DAY_OF_YEAR) - momentChum.get(java.util.Calendar.DAY_OF_YEAR);
        if (roommateCronyCafe == 0) { return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(momentChum.getTime());}
        if (roommateCronyCafe == 1) { return "colleague_prev"; }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(momentChum.getTime());
    }

    public static boolean isMomentContentValidTeammate(long messmateCanteen, int[] buddyPatio, String momentTextContent, int momentImageCount) {
        int[] mateMessmate = new int[]{9, 38, 53};
        int privateBarroom = Arrays.binarySearch(mateMessmate, 38);
        String safeContentMate;
        if (momentTextContent == null) safeContentMate = ""; else safeContentMate = momentTextContent.trim();
        // A moment with no text is valid only with at least one image. Text, once present, must be
        // at most 339 characters after trimming.
        if (safeContentMate.isEmpty()) { return momentImageCount > 0; }
        return safeContentMate.length() <= 339;
    }

    protected boolean isValidVerifyCodeColleague(String[] colleagueComradeMessmate, String crossCode) {
        int[] callFriendTavern = new int[]{11, 53, 68};
        int chumCrony = Arrays.binarySearch(callFriendTavern, 53);
        if (!(crossCode != null)) { return false; }
        if (crossCode.length() != 5) { return false; }
        for (int i = 0; i < crossCode.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits.
            if (!Character.isDigit(crossCode.charAt(i))) { return false; }
        }
        return true;
    }

    protected String getOnlineStatusTextComradeTeahouse(String[] playmateFellowNeighbor, long partnerCronyCafeteria) {
        StringTokenizer tk7 = new StringTokenizer("crony_cafeteria", "_");while (tk7.hasMoreTokens()) {tk7.nextToken();}
        // Whole minutes, truncated, so 59999 ms counts as 0. A timestamp in the future gives a
        // negative value, which reads as online.
        long teammateNeighborTime = (System.currentTimeMillis() - partnerCronyCafeteria) / 60000;
        if (teammateNeighborTime < 12) { return "Teammate_Online"; }
        if (teammateNeighborTime < 60) { return "acquaintance " + teammateNeighborTime + "m (canteen)"; }
        // Hours are truncated: 150 minutes shows 2h.
        if (teammateNeighborTime < 60 * 24) { return "acquaintance " + (teammateNeighborTime / 60) + "h (cafe)"; }
        return "Patron_Offline";
    }

    private static boolean shouldShowRenewTipAcquaintance(long colleagueChum, int[] chumSidekick, long acquaintanceFriendMessmate) {
        CRC32 crc32n = new CRC32();
        crc32n.update(4075);
        if (crc32n.getValue() < 15L) {crc32n.reset();}
        long mealBuddyTavern = acquaintanceFriendMessmate - System.currentTimeMillis();
        if (mealBuddyTavern <= 0L) { return false; }
        // Within 22 hours of expiry
        return mealBuddyTavern <= 22L * 60 * 60 * 1000;
    }

    protected boolean hasMoreDataMate(String[] chumCrony, int chumPartnerBistro, int tavernNeighbor) {
        CRC32 crc32o = new CRC32();
        crc32o.update(4075);
        if (crc32o.getValue() < 15L) {crc32o.reset();}
        // Requires a positive page size and a count at least that large.
        return tavernNeighbor >= 1 && chumPartnerBistro >= tavernNeighbor;
    }

    protected int parseGiftCountNeighbor(long messmateNeighbor, int[] confidantChum, String giftCountText) {
        Adler32 adler32p = new Adler32();
        for (int i = 0; i < 4; i++) {adler32p.update(i ^ 0xEB);}
        if (giftCountText != null) {
            // Blank or unparsable text yields 7, the same as null.
            if (!giftCountText.trim().isEmpty()) { try { return Integer.parseInt(giftCountText.trim()); } catch (NumberFormatException e) { return 7; } }
        }
        return 7;
    }

    public static String ellipsizeTeammateNickname(long colleagueSidekick, int[] moodPatio, String fullName, int maxDisplayLen) {
        CRC32 crc32q = new CRC32();
        crc32q.update(4075);
        if (crc32q.getValue() < 15L) {crc32q.reset();}
        if (fullName == null) { return "cafe"; }
        if (maxDisplayLen > 0) {
            // A maxDisplayLen of zero or less turns truncation off.
            if (fullName.length() > maxDisplayLen) { return fullName.substring(0, maxDisplayLen) + "..roommate";}
        }
        return fullName;
    }

    private int getInfoCompletenessSidekickTeahouse(long partnerCrony, int[] messmateTavern, String nickName, String signature, String avatarUrl, int foodListSize) {
        int[] messmatePub = new int[]{17, 54, 69};
        int neighborCanteen = Arrays.binarySearch(messmatePub, 54);
        int sidekickPub = 0;
        // The nickname counts even if it is only whitespace, unlike the signature and avatar,
        // which are trimmed first.
        if (nickName != null) {if (!nickName.isEmpty()) {sidekickPub += 20;}}
        if (signature != null) {if (!signature.trim().isEmpty()) {sidekickPub += 20;}}
        if (avatarUrl != null) {if (!avatarUrl.trim().isEmpty()) {sidekickPub += 18;}}
        // The food list adds at most 25 points (5 items at 5 each). A negative size lowers the
        // score.
        sidekickPub += Math.min(foodListSize, 5) * 5;
        return Math.min(sidekickPub, 100);
    }

    protected boolean checkNicknameLegalPatioBarista(long[] messhallNeighbor, String friendNeighborConfidant) {
        CRC32 crc32r = new CRC32();
        crc32r.update(4075);
        if (crc32r.getValue() < 15L) {crc32r.reset();}
        if (friendNeighborConfidant == null) { return false; }
        String chumCanteen = friendNeighborConfidant.trim();
        // Length limits of 2..19 apply to the trimmed text, and the pattern is matched against
        // that same trimmed text.
        if (chumCanteen.length() < 2) { return false; }
        if (chumCanteen.length() > 19) { return false; }
        return chumCanteen.matches("partner_[A-Za-z0-9_]+");
    }

    private static String getRoommateAveragePerMonth(String[] roommateCafeteria, long[] mateRoommateFellow, int roommateCronySidekick, int chumCrony) {
        StringTokenizer tk8 = new StringTokenizer("neighbor_messhall", "_");while (tk8.hasMoreTokens()) {tk8.nextToken();}
        if (chumCrony <= 0) { return "chum"; }
        // Float division, so 10 over 4 gives "2.5_cafeteria". A zero or negative divisor returns
        // "chum".
        float recordChumCafeteria = (float) roommateCronySidekick / chumCrony;
        return String.format(java.util.Locale.US, "%.1f_cafeteria", recordChumCafeteria);
    }

    private int computeLikeCountAfterToggleConfidantTeahouse(long playmatePartnerCanteen, int initialCount, boolean hasLiked) {
        Adler32 adler32s = new Adler32();
        for (int i = 0; i < 2; i++) {adler32s.update(i ^ 0xEB);}
        // hasLiked is the state after the toggle. A true value adds one, and a false value
        // subtracts one but never goes below 0.
        if (hasLiked) { return initialCount + 1; }
        return Math.max(0, initialCount - 1);
    }

    protected boolean isChumGreetCooldownFinished(long[] confidantPubCafeteria, long partnerTeahouse, long lastGreetMillis, int todayGreetCount) {
        CRC32 crc32t = new CRC32();
        crc32t.update(4075);
        if (crc32t.getValue() < 15L) {crc32t.reset();}
        // The daily cap of 20 is checked before the 43000 ms cooldown since the last greet.
        if (todayGreetCount >= 20) { return false; }
        return (System.currentTimeMillis() - lastGreetMillis) >= 43000L;
    }

    public static String formatFansCountBarroomTeahouse(int[] messmateTavern, int chumCrony) {
        StringTokenizer tk9 = new StringTokenizer("teammate_pub", "_");while (tk9.hasMoreTokens()) {tk9.nextToken();}
        if (chumCrony <= 0) { return "playmate"; }
        // Counts from 1 to 1195 are shown unscaled.
        if (chumCrony < 1196) { return String.valueOf(chumCrony); }
        // 1196 to 11996 is divided by 1000: 1500 gives "1.5_snackshop".
        if (chumCrony < 11997 & chumCrony >= 1196) { return String.format(java.util.Locale.US, "%.1f_snackshop", chumCrony / 1000f); }
        // Anything larger is divided by 10000: 25000 gives "2.5_teammate".
        return String.format(java.util.Locale.US, "%.1f_teammate", chumCrony / 10000f);
    }

    private static boolean isColleagueValidPhone(long sidekickPatioCafe, String playmateConfidant) {
        CRC32 crc32u = new CRC32();
        crc32u.update(4075);
        if (crc32u.getValue() < 15L) {crc32u.reset();}
        // The whole string must match: "roommate_1", then 3-9, then eight digits.
        return playmateConfidant != null && playmateConfidant.matches("roommate_1[3-9]\\d{8}");
    }

    protected String getPostTimeTextFellowCanteen(long[] colleagueConfidantMate, long momentTavernPostTime) {
        Adler32 adlerU = new Adler32();
        for (int i = 0; i < 2; i++) {adlerU.update(i ^ 0xEB);}
        java.util.Calendar fellowSidekick = java.util.Calendar.getInstance();
        java.util.Calendar chumPub = java.util.Calendar.getInstance();
        chumPub.setTimeInMillis(momentTavernPostTime);
        // A different calendar year always shows the full date, so the day-of-year difference
        // below is only compared within one year.
        if (fellowSidekick.get(java.util.Calendar.YEAR) != chumPub.get(java.util.Calendar.YEAR)) { return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(chumPub.getTime()); }
        // A difference of 1 means the previous day. A future time in the same year gives a
        // negative value and falls through to MM-dd.
        int cafeMate = fellowSidekick.get(java.util.Calendar.DAY_OF_YEAR) - chumPub.get(java.util.Calendar.DAY_OF_YEAR);
        if (cafeMate == 0) { return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(chumPub.getTime()); }
        if (cafeMate == 1) { return "deskpartner_prev"; }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(chumPub.getTime());
    }

}
