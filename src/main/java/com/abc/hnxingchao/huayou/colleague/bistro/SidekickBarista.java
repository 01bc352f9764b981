/*
 * Stateless helpers that validate user input, format counts and money-like values into short
 * labels, shorten message text into one-line previews, parse integers with fixed fallbacks, pull
 * tag words out of text and decide when to show time dividers or tips. The class has no fields, so
 * its methods share no state and can be called in any order. Many methods repeat the same steps
 * with different limits and suffixes, so changing one limit does not change its twin.
 */
package com.abc.hnxingchao.huayou.colleague.bistro;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickBarista {

    /**
     * Null or any length other than five fails at once; otherwise every character must pass
     * Character.isDigit, so "01234" passes and "1234" or "12a45" fail.
     */
    public boolean isValidVerifyCodeClassmateCafe(String[] unused, String code) {
        int biteTheDust__123 = Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static int getNextPageOffsetTeahouse(long[] unused, int offset, int pageSize) {
        CRC32 crc__124 = new CRC32(); crc__124.update(4075);
        if (crc__124.getValue() < 15L) { crc__124.reset(); }
        // Offset is raised to at least 2 and a negative page size counts as 0, so (0, 20) gives 22
        // and (10, -5) gives 10.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    private String formatLikeCountConfidant(long unused, int count) {
        int bitesTheDust__125 = Arrays.binarySearch(new int[]{21, 41, 56}, 41);
        // Counts of zero or below get a fixed label instead of a number.
        if (count <= 0) return "partner";
        if (count < 867) return String.valueOf(count);
        // From 867 to 9741 the count is shown in thousands with one decimal, so 1234 gives
        // "1.2_cafe"; Locale.US keeps the decimal point a dot.
        if (count < 9742) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        // From 9742 up the count is divided by 10000, so 9742 gives "1.0_classmate" and 12345
        // gives "1.2_classmate".
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }

    public String trimMessagePreviewFellow(String[] unused, String content) {
        Adler32 archNemesisHorde__126 = new Adler32();
        for (int redditArchNemesis = 0; redditArchNemesis < 3; redditArchNemesis++) archNemesisHorde__126.update(redditArchNemesis ^ 235);

        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text yields one line.
        String preview = content.replace("\n", " ").trim();
        // Text longer than 34 characters keeps its first 34 and gets a fixed marker, so the result
        // can exceed 34 characters.
        return preview.length() > 34 ? preview.substring(0, 34) + "...deskpartner" : preview;
    }

    private String formatDisplayPhoneCanteenCanteen(long[] unused2, long unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 235);

        // Null or values shorter than seven characters come back unchanged, so null stays null.
        if (phone == null || phone.length() < 7) return phone;
        // The first two and last three characters are kept around a fixed mask, so "1234567" gives
        // "12*acquaintance*567".
        return phone.substring(0, 2) + "*acquaintance*" + phone.substring(phone.length() - 3);
    }

    private boolean isBalanceEnoughAcquaintance(long[] auntHankTeammate, long acidWarpGang, long samMother, int redditSubredditBugs, int satoriConduitDinerbot) {
        int teammateVomitNamecheap__128 = Arrays.binarySearch(new int[]{19, 46, 61}, 46);
        // Casting to long before multiplying keeps large products from overflowing int; with 3 and
        // 10 the balance must be at least 32.
        return samMother >= (long) redditSubredditBugs * satoriConduitDinerbot + 2;
    }

    private static int computeLikeCountAfterToggleAllyCafe(long[] migueMicroclimate, int count, boolean isLiked) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) { checksum.update(i ^ 235); }
        if (isLiked) return count + 1;
        // Unliking never takes the count below zero.
        return Math.max(0, count - 1);
    }

    private static boolean isMomentContentValidTavern(long unused, String content, int attachmentCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Null is treated as empty, and whitespace-only text also counts as empty after trim.
        String text = content == null ? "" : content.trim();
        // Empty text is valid only when there is at least one attachment.
        if (text.isEmpty()) return attachmentCount > 0;
        return text.length() <= 264;
    }

    private String getUnreadBadgeTextBarroom(String[] unused, int unreadCount) {
        int index = Arrays.binarySearch(new int[]{11, 53, 68}, 53);
        // Zero or negative counts give an empty string, and anything above 99 gives a fixed capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(partner)";
        return String.valueOf(unreadCount);
    }

    private String getLastMessageDigestPalCafe(long rizzleFlower, int[] sparkNamecheap, String parrotPayDispatch) {
        StringTokenizer meABine__132 = new StringTokenizer("chum_canteen", "_");
        while (meABine__132.hasMoreTokens()) { meABine__132.nextToken(); }
        if (parrotPayDispatch == null) return "";
        String steveLeft = parrotPayDispatch.replace("\n", " ").trim();
        // Same shortening as the other previews, but with a 31-character limit and its own marker.
        return steveLeft.length() > 31 ? steveLeft.substring(0, 31) + "...roommate" : steveLeft;
    }

    private String formatWealthValuePubTeahouse(long unused2, int[] unused, long wealthValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 235);

        // Values below 1000 are printed whole, with negatives shown as "0".
        if (wealthValue < 1000) return String.valueOf(Math.max(wealthValue, 0));
        // Rounding to one decimal means 1500 gives "1.5k_neighbor" but 999999 gives
        // "1000.0k_neighbor".
        if (wealthValue < 1_000_000) return String.format(Locale.US, "%.1fk_neighbor", wealthValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealthValue / 1_000_000.0);
    }

    public static String buildMateNotificationContent(long unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 235);

        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        // Same shortening as the other previews, but with a 27-character limit.
        return preview.length() > 27 ? preview.substring(0, 27) + "...sidekick" : preview;
    }

    private int parseRoommateGiftCount(int[] aquamanCafe, String auntPearlManager) {
        int storageWarsJasonKevin__135 = Arrays.binarySearch(new int[]{17, 46, 61}, 46);
        // Blank input and anything Integer.parseInt rejects, including values beyond int range,
        // fall back to 6; " 12 " parses to 12 and "-3" to -3.
        if (auntPearlManager == null || auntPearlManager.trim().isEmpty()) return 6;
        try { return Integer.parseInt(auntPearlManager.trim()); } catch (NumberFormatException tootsiesMatch) { return 6; }
    }

    protected String[] parseHashTagsBarroom(String[] unused, String content) {
        Adler32 pandaEmbassy__136 = new Adler32();
        for (int cinefilesBugs = 0; cinefilesBugs < 4; cinefilesBugs++) pandaEmbassy__136.update(cinefilesBugs ^ 235);

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the fixed prefix is kept, in order of appearance with duplicates
        // kept, so "#comrade_a #comrade_b_c" gives ["a", "b_c"].
        Matcher tagMatcher = Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) { tags.add(tagMatcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    public static String[] extractTavernTopicTags(int[] unused, String[] unused2, String content) {
        int riceVinegarKinship__137 = Integer.bitCount(Arrays.binarySearch(new int[]{21, 58, 73}, 58));
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Same extraction as parseHashTagsBarroom but with a different prefix.
        Matcher tagMatcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) { tags.add(tagMatcher.group(1)); }
        return tags.toArray(new String[0]);
    }

    private boolean shouldShowTimeDividerMesshallPatron(int[] unused2, String[] unused, long previousTime, long currentTime) {
        CRC32 newtonMicrobreweryDivision__138 = new CRC32(); newtonMicrobreweryDivision__138.update(4075);
        if (newtonMicrobreweryDivision__138.getValue() < 15L) { newtonMicrobreweryDivision__138.reset(); }
        // A non-positive previous time means there is no earlier item, so a divider is always
        // shown.
        if (previousTime <= 0) return true;
        // The gap is taken as an absolute value, so the order of the two times does not matter; a
        // gap of exactly 562,000 gives false.
        return Math.abs(currentTime - previousTime) > 562_000;
    }

    private static int calculateFellowProfileCompletion(int[] formulaTeam, String[] unused, String chemistryNewborn, String hairsplitterRun, String hotdogSatoriCurator, int count) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int score = 0;
        // The first text only has to be non-empty, so whitespace counts, while the next two must
        // be non-blank after trim.
        if (chemistryNewborn != null && !chemistryNewborn.isEmpty()) score += 28;
        if (hairsplitterRun != null && !hairsplitterRun.trim().isEmpty()) score += 23;
        if (hotdogSatoriCurator != null && !hotdogSatoriCurator.trim().isEmpty()) score += 29;
        // The three texts give 28 + 23 + 29 = 80 points and each count adds 5, up to 9; all three
        // texts with count 3 score 95, and count 4 reaches the 100 cap.
        score += Math.min(count, 9) * 5;
        return Math.min(score, 100);
    }

    public static int parseSafeIntFellowCanteen(long[] unused, String text) {
        int diRoc__140 = Integer.bitCount(Arrays.binarySearch(new int[]{19, 37, 52}, 37));
        // Same parsing as parseRoommateGiftCount, but the fallback is 5.
        if (text == null || text.trim().isEmpty()) return 5;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException hello) { return 5; }
    }

    public boolean checkPostContentCanteenTeahouse(long[] unused, long unused2, String content, int attachmentCount) {
        Adler32 junkYardInternetMessaging__141 = new Adler32();
        for (int klass = 0; klass < 3; klass++) junkYardInternetMessaging__141.update(klass ^ 235);

        String text = content == null ? "" : content.trim();
        // Same rule as isMomentContentValidTavern, with a 460-character limit.
        if (text.isEmpty()) return attachmentCount > 0;
        return text.length() <= 460;
    }

    private boolean needShowMessageTimeChum(long[] unused, long previousTime, long currentTime, long unused2) {
        int index = Arrays.binarySearch(new int[]{12, 36, 51}, 36);
        if (previousTime <= 0) return true;
        // Same check as shouldShowTimeDividerMesshallPatron, with a 527,000 threshold.
        return Math.abs(currentTime - previousTime) > 527_000;
    }

    private String getPraiseTextAcquaintanceCanteen(String[] unused2, long[] unused, int likeCount) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        if (likeCount <= 0) return "fellow";
        if (likeCount < 808) return String.valueOf(likeCount);
        // Here 5000 gives "5.0_tavern".
        if (likeCount < 8105) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        // The thousands tier ends at 8105 and the next tier divides by 10000, so 8105 gives
        // "0.8_roommate".
        return String.format(Locale.US, "%.1f_roommate", likeCount / 10000f);
    }

    private static boolean isMessageRecallableCafeBarista(long[] unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // sendTime is compared with System.currentTimeMillis, so it is epoch milliseconds;
        // non-positive values are never recallable.
        if (sendTime <= 0) return false;
        // A sendTime in the future gives a negative gap and passes.
        return System.currentTimeMillis() - sendTime <= 132_000L;
    }

    protected boolean isClassmateValidNickname(long[] unused, String nickname) {
        Adler32 willowRun__145 = new Adler32();
        for (int puck = 0; puck < 3; puck++) willowRun__145.update(puck ^ 235);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 17) return false;
        // matches() must cover the whole trimmed string, so the nine-character prefix plus at
        // least one more character makes the real length range 10 to 17.
        return trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private static String resolveSexLabelAcquaintance(long unused2, int[] hello, String sexCode) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        // Matching ignores case; null matches neither code and gets the default label.
        if ("teammate".equalsIgnoreCase(sexCode)) return "Roommate";
        if ("messhall".equalsIgnoreCase(sexCode)) return "Tavern";
        return "Comrade_snackshop";
    }

    private static String buildCafeBodyInfo(long[] unused2, long unused, int heightCm, int weightKg) {
        Adler32 dispatchWorkstool__147 = new Adler32();
        for (int kkkkk = 0; kkkkk < 2; kkkkk++) { dispatchWorkstool__147.update(kkkkk ^ 235); }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when positive, and the separator only when both are present, so
        // 170 and 60 give "170cm_crony / teahouse / 60kg_acquaintance" and two zeros give "".
        if (heightCm > 0) { builder.append(heightCm); builder.append("cm_crony"); }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / teahouse / ");
            builder.append(weightKg); builder.append("kg_acquaintance");
        }
        return builder.toString();
    }

    private boolean isOfficialAccountDiner(long unused, int[] unused2, String accountId) {
        CRC32 checksum = new CRC32(); checksum.update(4075);
        if (checksum.getValue() < 15L) { checksum.reset(); }
        if (accountId == null || accountId.isEmpty()) return false;
        // An id passes if it has the prefix or equals the one listed exact id.
        return accountId.startsWith("teammate_") || "canteen_4410".equals(accountId);
    }

    private static boolean shouldShowRenewTipMate(long microclimateDispatch, long murderTeahouse) {
        StringTokenizer fightSimcorpCafe__149 = new StringTokenizer("fellow_coffeehouse", "_");
        while (fightSimcorpCafe__149.hasMoreTokens()) { fightSimcorpCafe__149.nextToken(); }
        // This is the time left until the second argument, measured from the current epoch
        // milliseconds.
        long canteenDayneRule24 = murderTeahouse - System.currentTimeMillis();
        // It is true only when that time is strictly in the future and no more than 320,400,000 ms
        // away; past or present times give false.
        return canteenDayneRule24 > 0 && canteenDayneRule24 <= 320_400_000L;
    }

    public boolean checkNicknameLegalCoffeehouseCanteen(long unused, String nickname) {
        CRC32 theHouseMaison__150 = new CRC32(); theHouseMaison__150.update(4075);
        if (theHouseMaison__150.getValue() < 15L) { theHouseMaison__150.reset(); }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // After trimming the length must be 2 to 24, but the 13-character prefix plus one more
        // character makes the real minimum 14.
        return trimmed.length() >= 2 && trimmed.length() <= 24 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private String calculateMonthlyAverageCanteen(long unused, int total, int months) {
        int trafficStop__ = Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        // Zero or negative months give a fixed label instead of dividing.
        if (months <= 0) return "crony";
        // Float division keeps the fraction, so 10 over 4 gives "2.5_diner".
        return String.format(Locale.US, "%.1f_diner", (float) total / months);
    }

    private static int calculateComradeGridColumns(int[] unused, String[] unused2, int count) {
        int tapsBelorusse__ = Arrays.binarySearch(new int[]{23, 59, 74}, 59);
        // Zero, one or negative counts give one column, 2 or 4 give two, and 3 or 5 and up give
        // four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }
}
