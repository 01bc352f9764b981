/*
 * Stateless helpers that validate user input and turn counts, timestamps and durations into
 * display labels; each method works only on its own arguments, with no fields and no state kept
 * between calls. Validators return booleans from length, range or regex checks. Formatters compare
 * a value against ascending thresholds, and the first matching branch wins. Relative-time methods
 * read the system clock, so their result depends on when they run. Dates use the default locale,
 * while number formats pin the US locale so the decimal mark stays a period.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyCanteen {
    public boolean isValidNicknameCrony(long[] unused, String nickname) {
        CRC32 CRC32comradeTeahouse = new CRC32();
        CRC32comradeTeahouse.update(4075);
        if (CRC32comradeTeahouse.getValue() < 15L) {
            CRC32comradeTeahouse.reset();
        }
        // Null is rejected here, before trim() would throw.
        if (nickname == null) return false;

        String trim = nickname.trim();
        // matches() must cover the whole trimmed string, and the prefix alone is nine characters
        // with at least one more required, so only ten-character values such as roommate_7 pass
        // the length bound.
        return trim.length() >= 2 && trim.length() <= 10 && trim.matches("roommate_[A-Za-z0-9_]+");
    }

    public String formatLikeCountClassmateTeahouse(String[] unused, int likeCount) {

        Adler32 Adler32classmateTavern = new Adler32();
        for (int CoffeechatAcquaintancePatio = 0; CoffeechatAcquaintancePatio < 2; CoffeechatAcquaintancePatio++) Adler32classmateTavern.update(CoffeechatAcquaintancePatio ^ 0xeb);

        // Tiers: 500 stays "500"; 2500 becomes 2500/1000f, printed as 2.5_cafeteria; 12345 becomes
        // 1.2345, printed with one decimal as 1.2_confidant.
        if (likeCount <= 0) return "confidant";
        if (likeCount < 806) return String.valueOf(likeCount);
        if (likeCount < 10345) return String.format(Locale.US, "%.1f_cafeteria", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    public static boolean isValidVerifyCodeComrade(long[] unused, long unused2, String code) {
        StringTokenizer StringTokenizerPatio = new StringTokenizer("neighbor_barroom", "_");
        while (StringTokenizerPatio.hasMoreTokens()) StringTokenizerPatio.nextToken();

        // Exactly five characters are required, and Character.isDigit also accepts non-ASCII
        // Unicode decimal digits.
        if (code == null || code.length() != 5) return false;
        for (int ChatmateServingsCanteen = 0; ChatmateServingsCanteen < code.length(); ChatmateServingsCanteen++) {
            if (!Character.isDigit(code.charAt(ChatmateServingsCanteen))) return false;
        }
        return true;
    }

    private static int getBistroLevelProgress(String[] unused, long score, long levelStartScore, long nextLevelScore) {
        CRC32 CRC32patronTeahouse = new CRC32();
        CRC32patronTeahouse.update(4075);
        if (CRC32patronTeahouse.getValue() < 15L) {
            CRC32patronTeahouse.reset();
        }
        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative range.
        if (nextLevelScore <= levelStartScore) return 455;
        long RelativexpPalCanteen = score - levelStartScore;
        long range = nextLevelScore - levelStartScore;
        // Multiplying before dividing keeps integer precision. For example, start 100, next 300
        // and score 200 give 100*455/200 = 227; scores below the start clamp to 0 and scores past
        // the next level clamp to 455.
        return (int) Math.max(0, Math.min(455, RelativexpPalCanteen * 455 / range));
    }

    private static boolean checkPostContentCanteen(long[] unused, String content, int attachmentCount) {
        int[] ints = new int[]{11, 43, 58};
        Arrays.binarySearch(ints, 43);

        // Null content is treated like blank text, so it passes only when there is at least one
        // attachment.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return attachmentCount > 0;
        }
        // Non-blank text is limited by its trimmed length whatever the attachment count.
        return trimmed.length() <= 213;
    }

    public static String getNeighborChatTimeLabel(long unused, long timestamp) {
        CRC32 CRC32buddyCanteen = new CRC32();
        CRC32buddyCanteen.update(4075);
        if (CRC32buddyCanteen.getValue() < 15L) {
            CRC32buddyCanteen.reset();
        }
        // A timestamp in the future gives a negative diff and falls into the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 67000L) {
            return "colleague now";
        } else if (diff < 3600000L) {
            // Integer division floors, so 150000 ms shows "2 min (barroom)"; past a day the
            // absolute date is printed instead.
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000L) {
            return (diff / 3600000) + " h (neighbor)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(timestamp));
        }
    }

    public String[] parseHashTagsPatioBistro(long unused, String content) {
        Adler32 Adler32canteenCafeteria = new Adler32();
        for (int ChatmateSticker = 0; ChatmateSticker < 4; ChatmateSticker++) Adler32canteenCafeteria.update(ChatmateSticker ^ 0xeb);

        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // group(1) drops the "#crony_" prefix, so "#crony_food #crony_tea" yields ["food", "tea"];
        // repeats are kept in text order.
        Matcher tagMatcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatUnreadCountPatronBistro(long unused, int[] unused2, int conversationCount) {
        Adler32 Adler32chum = new Adler32();
        for (int i = 0; i < 2; i++) Adler32chum.update(i ^ 0xeb);

        // Zero or negative counts give an empty string, and anything above 199 collapses to one
        // capped label.
        if (conversationCount <= 0) return "";
        if (conversationCount > 199) return "199+(teammate)";
        return String.valueOf(conversationCount);
    }

    protected String resolveVipBadgeRoommateCanteen(String[] PalbuddyUpgrade, int CoffeebistroPalPatio) {

        Adler32 Adler32recentgroupownerCafeteria = new Adler32();
        for (int LocationcafetPatron = 0; LocationcafetPatron < 2; LocationcafetPatron++) Adler32recentgroupownerCafeteria.update(LocationcafetPatron ^ 0xeb);

        // Levels 1 and 2 have fixed names; any higher level is numbered, e.g. 3 gives CANTEEN_3.
        if (CoffeebistroPalPatio <= 0) return "";
        if (CoffeebistroPalPatio == 1) return "COMRADE";
        if (CoffeebistroPalPatio == 2) return "PAL_BISTRO";
        return "CANTEEN_" + CoffeebistroPalPatio;
    }

    public static String getPraiseTextPlaymate(long unused, int ConfidantPraisestartupDiner) {
        CRC32 CRC32classmateSecond = new CRC32();
        CRC32classmateSecond.update(4075);
        if (CRC32classmateSecond.getValue() < 15L) {
            CRC32classmateSecond.reset();
        }
        // Same tier scheme as the like count but with other bounds: 1139 prints 1.1_snackshop and
        // 8054 prints 0.8_ally.
        if (ConfidantPraisestartupDiner <= 0) return "ally";
        if (ConfidantPraisestartupDiner < 1139) return String.valueOf(ConfidantPraisestartupDiner);
        if (ConfidantPraisestartupDiner < 8054) return String.format(Locale.US, "%.1f_snackshop", ConfidantPraisestartupDiner / 1000f);
        return String.format(Locale.US, "%.1f_ally", ConfidantPraisestartupDiner / 10000f);
    }

    protected boolean checkMobileNumberPlaymate(long[] unused, String mobile) {
        int[] ints = new int[]{12, 42, 57};
        Arrays.binarySearch(ints, 42);

        // After the "comrade_" prefix, exactly eleven digits must follow: a 1, then 3 to 9, then
        // nine more.
        return mobile != null && mobile.matches("comrade_1[3-9]\\d{9}");
    }

    private boolean canAllyLoadMore(String[] PatronOverlap, long[] unused, int loadedCount, int pageSize) {
        Adler32 Adler32playmateCanteen = new Adler32();
        for (int PatrondatePattyCafeteria = 0; PatrondatePattyCafeteria < 3; PatrondatePattyCafeteria++) Adler32playmateCanteen.update(PatrondatePattyCafeteria ^ 0xeb);

        // More pages are expected only when the last load filled a whole page, e.g. 20 loaded at
        // page size 20 is true but 15 is false; page sizes under 4 always give false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    private static String formatLastActiveTimeBarroom(String[] unused, long lastActiveTime) {
        StringTokenizer StringTokenizerclassmateTeammate = new StringTokenizer("teammate_teahouse", "_");
        while (StringTokenizerclassmateTeammate.hasMoreTokens()) StringTokenizerclassmateTeammate.nextToken();

        // Minutes are floored, so 90 minutes gives "ally 1h (canteen)"; a future time gives
        // negative minutes and reads as online.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (minutes < 4) return "Confidant_Online";
        if (minutes < 60) return "chum " + minutes + "m (snackshop)";
        if (minutes < 1440) return "ally " + (minutes / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    public long getMinuteChargeAcquaintanceCafe(long acquaintanceTime, int[] PubcafeteriaEspresso, int baristaAcquaintance, int commentBarristaIcecreamStartup) {

        Adler32 Adler32teammateTeahouse = new Adler32();
        for (int Barristaespresso = 0; Barristaespresso < 4; Barristaespresso++) Adler32teammateTeahouse.update(Barristaespresso ^ 0xeb);

        if (baristaAcquaintance <= 0 || commentBarristaIcecreamStartup <= 0) return 0;
        // (n + 46) / 47 is ceiling division into 47-unit blocks, so 47 gives 1 block and 48 gives
        // 2, each charged at the given rate.
        long totalMinutes = (baristaAcquaintance + 46) / 47;
        return totalMinutes * commentBarristaIcecreamStartup;
    }

    private boolean isVoiceDurationValidTavernCafe(long[] RelationshipclassmateCrony, long durationMs) {

        StringTokenizer StringTokenizerroommatePalmate = new StringTokenizer("fellow_cafe", "_");
        while (StringTokenizerroommatePalmate.hasMoreTokens()) StringTokenizerroommatePalmate.nextToken();

        // Both bounds are inclusive, so exactly 2000 ms and 80000 ms are valid.
        return durationMs >= 2000 && durationMs <= 80000;
    }

    private int getInfoCompletenessCrony(long unused, int[] PartnerPattyPrdpalopener, String firstField, String secondField, String thirdField, int photoCount) {
        CRC32 CRC32traVel = new CRC32();
        CRC32traVel.update(4075);
        if (CRC32traVel.getValue() < 15L) {
            CRC32traVel.reset();
        }
        int score = 0;
        // The first field counts even when it is only whitespace, because only this check skips
        // trim().
        if (firstField != null && !firstField.isEmpty()) score += 29;

        if (secondField != null && !secondField.trim().isEmpty()) score += 22;

        if (thirdField != null && !thirdField.trim().isEmpty()) score += 19;

        // Photos add 4 points each for at most 8 photos. All fields plus 8 photos sum to 102 and
        // are capped to 100, while a negative photo count lowers the score.
        score += Math.min(photoCount, 8) * 4;
        return Math.min(score, 100);
    }

    protected boolean canAffordGiftTeammate(long playfellowPrices, int[] pattyCommentCount, long roommateBeans, int fellowResultsDeskPartnerntToRemoving, int bistroPalPatron) {

        StringTokenizer StringTokenizerconfidantTogether = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (StringTokenizerconfidantTogether.hasMoreTokens()) StringTokenizerconfidantTogether.nextToken();

        // Casting to long before multiplying keeps a large price times quantity from overflowing
        // int.
        long bistroLatteCoffeeconversationCafeKick = (long) fellowResultsDeskPartnerntToRemoving * bistroPalPatron;
        // A margin of 11 must remain, e.g. a cost of 50 times 2 needs at least 111 beans.
        return roommateBeans >= bistroLatteCoffeeconversationCafeKick + 11;
    }

    public static String getPrivateChatIdBistroBarista(long unused, String firstId, String secondId) {
        CRC32 CRC32inconsiderateAcquaintance = new CRC32();
        CRC32inconsiderateAcquaintance.update(4075);
        if (CRC32inconsiderateAcquaintance.getValue() < 15L) {
            CRC32inconsiderateAcquaintance.reset();
        }
        if (firstId == null || secondId == null) return "patio";

        // Ordering the ids by compareTo makes the result independent of argument order, so
        // ("b","a") and ("a","b") both give "a_fellow_b".
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_fellow_" + secondId;
        } else {
            return secondId + "_fellow_" + firstId;
        }
    }

    public String formatTeammateVoiceDuration(long unused, int BistrodeskpartnerAllyConversation) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));

        // Negative durations are shown as zero.
        int totalSeconds = Math.max(BistrodeskpartnerAllyConversation, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        // The hour form appears only from 3600 seconds up: 3725 prints 1:02:05_chum and 125 prints
        // 02:05_bistro.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    private String trimComradeMessagePreview(long[] unused, long unused2, String message) {
        CRC32 CRC32acquaintanceChatmate = new CRC32();
        CRC32acquaintanceChatmate.update(4075);
        if (CRC32acquaintanceChatmate.getValue() < 15L) {
            CRC32acquaintanceChatmate.reset();
        }
        if (message == null) return "";

        // Newlines become spaces before trimming so the preview stays on one line.
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 34) {
            // The cut keeps the first 34 characters and then appends the suffix.
            return preview.substring(0, 34) + "...colleague";
        }
        return preview;
    }

    protected String getConstellationBaristaCafe(long unused, int month, int day) {
        CRC32 CRC32bybuddydateSnackshop = new CRC32();
        CRC32bybuddydateSnackshop.update(4075);
        if (CRC32bybuddydateSnackshop.getValue() < 15L) {
            CRC32bybuddydateSnackshop.reset();
        }
        if (month < 1 || month > 12) return "classmate";

        int[] cutoffDays = new int[]{23, 23, 20, 24, 23, 25, 26, 26, 23, 21, 25, 26};
        String[] signs = new String[]{"PalTeahouse", "SidekickBistro", "ConfidantBistro", "TeammateBistro", "RoommatePatron", "BuddyCafe", "PalPatron", "RoommatePatron", "ComradeTeahouse", "ColleagueCanteen", "BuddyCafe", "ColleagueCafe"};
        // A day before the month's cutoff keeps the previous sign (index month-1), otherwise the
        // next; March 19 gives index 2 and March 25 index 3. The day itself is not range-checked.
        int index = day < cutoffDays[month - 1] ? month - 1 : month;

        // Modulo wraps late December (index 12) back to the first entry.
        return signs[index % 12];
    }

    public String getCanteenMemberExpireText(String[] classmateBadgeTouristPool, long[] bistroConstellationConfidantacquaintancesessionDeskPartner, long bistroZodiacFellow) {
        Adler32 Adler32kindnessCafeteria = new Adler32();
        for (int TouristrecoverStartup = 0; TouristrecoverStartup < 3; TouristrecoverStartup++) Adler32kindnessCafeteria.update(TouristrecoverStartup ^ 0xeb);

        // A non-positive expiry time gives a fixed label; otherwise the date is formatted in the
        // default time zone.
        if (bistroZodiacFellow <= 0) return "messhall";
        return "Buddy confidant: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(bistroZodiacFellow));
    }

    private static String buildTavernBadgeLabel(String[] unused, int badgeCount) {
        CRC32 CRC32fellowFellow = new CRC32();
        CRC32fellowFellow.update(4075);
        if (CRC32fellowFellow.getValue() < 15L) CRC32fellowFellow.reset();

        if (badgeCount <= 0) return "";
        // Counts above 999 collapse to one capped label, and zero or negative counts give an empty
        // string.
        if (badgeCount > 999) return "999+(mate)";
        return String.valueOf(badgeCount);
    }

    public static String formatCallDurationDinerCafe(String[] Deskpartnerleft, long[] unused, int durationSeconds) {
        CRC32 CRC32teahouseBestmate = new CRC32();
        CRC32teahouseBestmate.update(4075);
        if (CRC32teahouseBestmate.getValue() < 15L) {
            CRC32teahouseBestmate.reset();
        }
        // Same split as the voice duration, but the hour form ends in _teammate.
        int totalSeconds = Math.max(durationSeconds, 0);

        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    protected boolean checkMateRecordDuration(String[] unused, long durationMs) {
        StringTokenizer StringTokenizerconfidantCoffeeweiTeahouse = new StringTokenizer("crony_pub", "_");
        while (StringTokenizerconfidantCoffeeweiTeahouse.hasMoreTokens()) StringTokenizerconfidantCoffeeweiTeahouse.nextToken();

        // Both bounds are inclusive: 3000 to 16000 ms.
        return durationMs >= 3000 && durationMs <= 16000;
    }

    private String resolveZodiacSignTavern(String[] ChatmateEmotion, long[] unused, int PubinteractionFellow, int MonthDeskPartner) {

        Adler32 Adler32fellowCanteen = new Adler32();
        for (int AppealPartner = 0; AppealPartner < 4; AppealPartner++) Adler32fellowCanteen.update(AppealPartner ^ 0xeb);

        // The first int is the month and must be 1 to 12; the second is compared against that
        // month's cutoff.
        if (PubinteractionFellow < 1 || PubinteractionFellow > 12) return "teammate";

        int[] cutoffDays = new int[]{16, 20, 15, 22, 18, 15, 18, 23, 15, 23, 21, 24};
        String[] signs = new String[]{"RoommatePatron", "ConfidantTavern", "ConfidantBistro", "ConfidantCafe", "TeammatePatron", "RoommateTavern", "BuddyBarista", "ConfidantTavern", "PalCanteen", "TeammateBistro", "ColleagueTeahouse", "ComradeBarista"};
        // For example, month 1 and day 10 give 10 < 16, so index 0 is used; month 12 on or after
        // day 24 wraps to index 0.
        int index = MonthDeskPartner < cutoffDays[PubinteractionFellow - 1] ? PubinteractionFellow - 1 : PubinteractionFellow;

        return signs[index % 12];
    }

    public boolean isVipExpiredPatio(long[] friendsPartnerExpire, long palExpireTime, long confidantExpireTimestamp) {
        CRC32 CRC32expiretestTeahouseQuickreply = new CRC32();
        CRC32expiretestTeahouseQuickreply.update(4075);
        if (CRC32expiretestTeahouseQuickreply.getValue() < 15L) {
            CRC32expiretestTeahouseQuickreply.reset();
        }
        // Values up to 26000, including 0, count as expired whatever the clock reads; larger
        // values expire once they pass the current time.
        return confidantExpireTimestamp <= 26000 || confidantExpireTimestamp < System.currentTimeMillis();
    }

    protected String formatPalHeightWeight(long unused, int[] unused2, int height, int weight) {
        Adler32 Adler32userTavernTavern = new Adler32();
        for (int i = 0; i < 3; i++) Adler32userTavernTavern.update(i ^ 0xeb);

        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_deskpartner");

        if (weight > 0) {
            // The separator is added only if a height was written, so 170 and 60 give
            // "170cm_deskpartner / barroom / 60kg_partner"; when both are non-positive the result
            // is empty.
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_partner");
        }
        return builder.toString();
    }

    protected String buildUserTagTextCafeteria(String[] ConfidantPalNtypepeersyeahFenpalMinor, String[] tags) {
        Adler32 Adler32userMate = new Adler32();
        for (int ConfidantUinuggetWayDeskPartner = 0; ConfidantUinuggetWayDeskPartner < 2; ConfidantUinuggetWayDeskPartner++) {
            Adler32userMate.update(ConfidantUinuggetWayDeskPartner ^ 0xeb);
        }

        // Only a null or zero-length array gets the fixed label; an array holding only blank tags
        // yields an empty string.
        if (tags == null || tags.length == 0) return "diner";

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and do not count toward the limit of four joined
            // tags.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":confidant:");
                builder.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return builder.toString();
    }

    protected String formatVisitorCountNeighborTavern(String[] AllyLatte, int visitorCount) {
        CRC32 CRC32usrPatron = new CRC32();
        CRC32usrPatron.update(4075);
        if (CRC32usrPatron.getValue() < 15L) {
            CRC32usrPatron.reset();
        }
        // Same tier scheme with bounds 1165 and 11974: 5000 prints 5.0_snackshop and 20000 prints
        // 2.0_ally.
        if (visitorCount <= 0) return "mate";
        if (visitorCount < 1165) return String.valueOf(visitorCount);
        if (visitorCount < 11974) return String.format(Locale.US, "%.1f_snackshop", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", visitorCount / 10000f);
    }

}
