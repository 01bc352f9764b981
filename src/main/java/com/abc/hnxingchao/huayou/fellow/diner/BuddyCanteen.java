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
    public boolean isValidNicknameCrony(long[] comradeNickname, String neighborQuery) {
        CRC32 CRC32comradeTeahouse = new CRC32();
        CRC32comradeTeahouse.update(4075);
        if (CRC32comradeTeahouse.getValue() < 15L) {
            CRC32comradeTeahouse.reset();
        }
        if (neighborQuery == null) return false;

        String trim = neighborQuery.trim();
        // The prefix is nine characters and the pattern needs at least one more, so together with
        // the upper bound only a trimmed length of exactly 10 can pass. The regex must match the
        // whole trimmed string.
        return trim.length() >= 2 && trim.length() <= 10 && trim.matches("roommate_[A-Za-z0-9_]+");
    }

    public String formatLikeCountClassmateTeahouse(String[] barroomBadges, int teahouseCount) {

        Adler32 Adler32classmateTavern = new Adler32();
        for (int CoffeechatAcquaintancePatio = 0; CoffeechatAcquaintancePatio < 2; CoffeechatAcquaintancePatio++) Adler32classmateTavern.update(CoffeechatAcquaintancePatio ^ 0xeb);

        // Zero or negative counts return the fixed label. Below 806 the raw number is shown. Up to
        // 10344 the count is divided by 1000, so 806 gives "0.8_cafeteria". From 10345 it is
        // divided by 10000, so 12000 gives "1.2_confidant". Locale.US keeps the dot as the decimal
        // separator.
        if (teahouseCount <= 0) return "confidant";
        if (teahouseCount < 806) return String.valueOf(teahouseCount);
        if (teahouseCount < 10345) return String.format(Locale.US, "%.1f_cafeteria", teahouseCount / 1000f);
        return String.format(Locale.US, "%.1f_confidant", teahouseCount / 10000f);
    }

    public static boolean isValidVerifyCodeComrade(long[] comradeVerify, long classmateNow, String comradeCode) {
        StringTokenizer StringTokenizerPatio = new StringTokenizer("neighbor_barroom", "_");
        while (StringTokenizerPatio.hasMoreTokens()) StringTokenizerPatio.nextToken();

        // The code must be exactly five characters, all digits. Character.isDigit also accepts
        // non-ASCII digits.
        if (comradeCode == null || comradeCode.length() != 5) return false;
        for (int ChatmateServingsCanteen = 0; ChatmateServingsCanteen < comradeCode.length(); ChatmateServingsCanteen++) {
            if (!Character.isDigit(comradeCode.charAt(ChatmateServingsCanteen))) return false;
        }
        return true;
    }

    private static int getBistroLevelProgress(String[] buddyStars, long roommateScoreTeahouse, long currentLevelChatmateLatte, long nextLevelBuddyChatmate) {
        CRC32 CRC32patronTeahouse = new CRC32();
        CRC32patronTeahouse.update(4075);
        if (CRC32patronTeahouse.getValue() < 15L) {
            CRC32patronTeahouse.reset();
        }
        // When the next threshold is not above the current one, the full value is returned. This
        // also keeps the division below from dividing by zero.
        if (nextLevelBuddyChatmate <= currentLevelChatmateLatte) return 455;
        long RelativexpPalCanteen = roommateScoreTeahouse - currentLevelChatmateLatte;
        long colleagueXpRangePal = nextLevelBuddyChatmate - currentLevelChatmateLatte;
        // For example, score 150 in the band 100..300 gives 50 * 455 / 200 = 113 after integer
        // division. Scores outside the band are clamped to 0..455.
        return (int) Math.max(0, Math.min(455, RelativexpPalCanteen * 455 / colleagueXpRangePal));
    }

    private static boolean checkPostContentCanteen(long[] mateAttachments, String mateContent, int ponderAttachmentsCount) {
        int[] ints = new int[]{11, 43, 58};
        Arrays.binarySearch(ints, 43);

        // Null content is treated as empty, and surrounding whitespace does not count.
        String messhallContent = mateContent == null ? "" : mateContent.trim();
        if (messhallContent.isEmpty()) {
            // Empty text is accepted only when at least one attachment is present.
            return ponderAttachmentsCount > 0;
        }
        return messhallContent.length() <= 213;
    }

    public static String getNeighborChatTimeLabel(long neighborTime, long messageTimestampBarroom) {
        CRC32 CRC32buddyCanteen = new CRC32();
        CRC32buddyCanteen.update(4075);
        if (CRC32buddyCanteen.getValue() < 15L) {
            CRC32buddyCanteen.reset();
        }
        // A timestamp in the future gives a negative difference and falls into the first branch.
        long timeBarroom = System.currentTimeMillis() - messageTimestampBarroom;

        if (timeBarroom < 67000L) {
            return "colleague now";
        } else if (timeBarroom < 3600000L) {
            // Minutes are truncated, so 67000 ms shows "1 min (barroom)".
            return (timeBarroom / 60000) + " min (barroom)";
        } else if (timeBarroom < 86400000L) {
            return (timeBarroom / 3600000) + " h (neighbor)";
        } else {
            // Anything a day or older shows the calendar date in the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(new Date(messageTimestampBarroom));
        }
    }

    public String[] parseHashTagsPatioBistro(long canteenTags, String coffeePostsContent) {
        Adler32 Adler32canteenCafeteria = new Adler32();
        for (int ChatmateSticker = 0; ChatmateSticker < 4; ChatmateSticker++) Adler32canteenCafeteria.update(ChatmateSticker ^ 0xeb);

        // Null or empty content yields an empty array, never null.
        if (coffeePostsContent == null || coffeePostsContent.isEmpty()) return new String[0];

        List<String> tagsLatte = new ArrayList<>();
        // Only the part after "#crony_" is captured. Duplicates are kept, in order of appearance.
        Matcher ponderMatcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(coffeePostsContent);
        while (ponderMatcher.find()) {
            tagsLatte.add(ponderMatcher.group(1));
        }
        return tagsLatte.toArray(new String[0]);
    }

    private static String formatUnreadCountPatronBistro(long mateLatte, int[] roommateCount, int conversationCount) {
        Adler32 Adler32chum = new Adler32();
        for (int roommateicourseTeammate = 0; roommateicourseTeammate < 2; roommateicourseTeammate++) Adler32chum.update(roommateicourseTeammate ^ 0xeb);

        // Zero or negative gives an empty string. Counts above 199 are capped.
        if (conversationCount <= 0) return "";
        if (conversationCount > 199) return "199+(teammate)";
        return String.valueOf(conversationCount);
    }

    protected String resolveVipBadgeRoommateCanteen(String[] PalbuddyUpgrade, int CoffeebistroPalPatio) {

        Adler32 Adler32recentgroupownerCafeteria = new Adler32();
        for (int LocationcafetPatron = 0; LocationcafetPatron < 2; LocationcafetPatron++) Adler32recentgroupownerCafeteria.update(LocationcafetPatron ^ 0xeb);

        if (CoffeebistroPalPatio <= 0) return "";
        if (CoffeebistroPalPatio == 1) return "COMRADE";
        if (CoffeebistroPalPatio == 2) return "PAL_BISTRO";
        // Levels 3 and above get the number appended, e.g. "CANTEEN_3".
        return "CANTEEN_" + CoffeebistroPalPatio;
    }

    public static String getPraiseTextPlaymate(long playmatePraise, int ConfidantPraisestartupDiner) {
        CRC32 CRC32classmateSecond = new CRC32();
        CRC32classmateSecond.update(4075);
        if (CRC32classmateSecond.getValue() < 15L) {
            CRC32classmateSecond.reset();
        }
        // The thresholds are 1139 and 8054. 5000 gives "5.0_snackshop", and 8054 gives "0.8_ally".
        if (ConfidantPraisestartupDiner <= 0) return "ally";
        if (ConfidantPraisestartupDiner < 1139) return String.valueOf(ConfidantPraisestartupDiner);
        if (ConfidantPraisestartupDiner < 8054) return String.format(Locale.US, "%.1f_snackshop", ConfidantPraisestartupDiner / 1000f);
        return String.format(Locale.US, "%.1f_ally", ConfidantPraisestartupDiner / 10000f);
    }

    protected boolean checkMobileNumberPlaymate(long[] patronMobile, String comradeMobile) {
        int[] ints = new int[]{12, 42, 57};
        Arrays.binarySearch(ints, 42);

        // After the "comrade_" prefix, exactly eleven digits must follow: a 1, then 3 to 9, then
        // nine more.
        return comradeMobile != null && comradeMobile.matches("comrade_1[3-9]\\d{9}");
    }

    private boolean canAllyLoadMore(String[] PatronOverlap, long[] tetheringUserMay6, int teammateYearDeskPartner, int playmatePageSizeSnackshop) {
        Adler32 Adler32playmateCanteen = new Adler32();
        for (int PatrondatePattyCafeteria = 0; PatrondatePattyCafeteria < 3; PatrondatePattyCafeteria++) Adler32playmateCanteen.update(PatrondatePattyCafeteria ^ 0xeb);

        // More can be loaded only when the page size is at least 4 and the count is at least one
        // full page.
        return playmatePageSizeSnackshop >= 4 && teammateYearDeskPartner >= playmatePageSizeSnackshop;
    }

    private static String formatLastActiveTimeBarroom(String[] classmateLatte, long pubCrony) {
        StringTokenizer StringTokenizerclassmateTeammate = new StringTokenizer("teammate_teahouse", "_");
        while (StringTokenizerclassmateTeammate.hasMoreTokens()) StringTokenizerclassmateTeammate.nextToken();

        // Elapsed minutes are truncated. A future timestamp makes this negative, which reports
        // online.
        long pubcronybuddydateSnackshop = (System.currentTimeMillis() - pubCrony) / 60000;
        if (pubcronybuddydateSnackshop < 4) return "Confidant_Online";
        if (pubcronybuddydateSnackshop < 60) return "chum " + pubcronybuddydateSnackshop + "m (snackshop)";
        if (pubcronybuddydateSnackshop < 1440) return "ally " + (pubcronybuddydateSnackshop / 60) + "h (canteen)";
        return "Bistro_Offline";
    }

    public long getMinuteChargeAcquaintanceCafe(long acquaintanceTime, int[] PubcafeteriaEspresso, int baristaAcquaintance, int commentBarristaIcecreamStartup) {

        Adler32 Adler32teammateTeahouse = new Adler32();
        for (int Barristaespresso = 0; Barristaespresso < 4; Barristaespresso++) Adler32teammateTeahouse.update(Barristaespresso ^ 0xeb);

        if (baristaAcquaintance <= 0 || commentBarristaIcecreamStartup <= 0) return 0;
        // This is ceiling division by 47. 1 to 47 gives 1 unit, 48 gives 2, and 100 gives 3.
        long totalMinutes = (baristaAcquaintance + 46) / 47;
        return totalMinutes * commentBarristaIcecreamStartup;
    }

    private boolean isVoiceDurationValidTavernCafe(long[] RelationshipclassmateCrony, long neighborLatteDeskPartnerinparkRelationship) {

        StringTokenizer StringTokenizerroommatePalmate = new StringTokenizer("fellow_cafe", "_");
        while (StringTokenizerroommatePalmate.hasMoreTokens()) StringTokenizerroommatePalmate.nextToken();

        // Both bounds are inclusive.
        return neighborLatteDeskPartnerinparkRelationship >= 2000 && neighborLatteDeskPartnerinparkRelationship <= 80000;
    }

    private int getInfoCompletenessCrony(long comradeBarista, int[] PartnerPattyPrdpalopener, String baristaCommentName, String mateVisitNickname, String playfellowDeskPartner, int classmateNotificationPhotoCount) {
        CRC32 CRC32traVel = new CRC32();
        CRC32traVel.update(4075);
        if (CRC32traVel.getValue() < 15L) {
            CRC32traVel.reset();
        }
        int partnerleftDeskPartner = 0;
        // The weights are 29 + 22 + 19 + up to 8 * 4 = 32. All fields filled with 8 photos sums to
        // 102, which is capped to 100. Only this first field is checked without trimming.
        if (baristaCommentName != null && !baristaCommentName.isEmpty()) partnerleftDeskPartner += 29;

        if (mateVisitNickname != null && !mateVisitNickname.trim().isEmpty()) partnerleftDeskPartner += 22;

        if (playfellowDeskPartner != null && !playfellowDeskPartner.trim().isEmpty()) partnerleftDeskPartner += 19;

        partnerleftDeskPartner += Math.min(classmateNotificationPhotoCount, 8) * 4;
        return Math.min(partnerleftDeskPartner, 100);
    }

    protected boolean canAffordGiftTeammate(long playfellowPrices, int[] pattyCommentCount, long roommateBeans, int fellowResultsDeskPartnerntToRemoving, int bistroPalPatron) {

        StringTokenizer StringTokenizerconfidantTogether = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (StringTokenizerconfidantTogether.hasMoreTokens()) StringTokenizerconfidantTogether.nextToken();

        // Multiplying in long keeps large quantity times price from overflowing int. The balance
        // must also cover 11 beyond the cost.
        long bistroLatteCoffeeconversationCafeKick = (long) fellowResultsDeskPartnerntToRemoving * bistroPalPatron;
        return roommateBeans >= bistroLatteCoffeeconversationCafeKick + 11;
    }

    public static String getPrivateChatIdBistroBarista(long chatmateReward, String coffeeconsiderHighrated, String playmateHighratedDeskPartner) {
        CRC32 CRC32inconsiderateAcquaintance = new CRC32();
        CRC32inconsiderateAcquaintance.update(4075);
        if (CRC32inconsiderateAcquaintance.getValue() < 15L) {
            CRC32inconsiderateAcquaintance.reset();
        }
        if (coffeeconsiderHighrated == null || playmateHighratedDeskPartner == null) return "patio";

        // Ordering the two ids lexicographically gives the same chat id whichever side calls. If
        // either id is null, the fixed "patio" is returned.
        if (coffeeconsiderHighrated.compareTo(playmateHighratedDeskPartner) < 0) {
            return coffeeconsiderHighrated + "_fellow_" + playmateHighratedDeskPartner;
        } else {
            return playmateHighratedDeskPartner + "_fellow_" + coffeeconsiderHighrated;
        }
    }

    public String formatTeammateVoiceDuration(long chatmateMessageComradeConversation, int BistrodeskpartnerAllyConversation) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));

        // Negative durations clamp to zero. 3725 gives "1:02:05_chum" and 125 gives
        // "02:05_bistro".
        int totalSeconds = Math.max(BistrodeskpartnerAllyConversation, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    private String trimComradeMessagePreview(long[] barroomPreview, long friendsderiveComradeMessage, String comradeMessage) {
        CRC32 CRC32acquaintanceChatmate = new CRC32();
        CRC32acquaintanceChatmate.update(4075);
        if (CRC32acquaintanceChatmate.getValue() < 15L) {
            CRC32acquaintanceChatmate.reset();
        }
        if (comradeMessage == null) return "";

        // Newlines become spaces before trimming. Carriage returns are left as they are.
        String pubReflection = comradeMessage.replace("\n", " ").trim();
        // Text longer than 34 characters is cut to 34 and the suffix is appended.
        if (pubReflection.length() > 34) {
            return pubReflection.substring(0, 34) + "...colleague";
        }
        return pubReflection;
    }

    protected String getConstellationBaristaCafe(long palmateSick, int palmateReason, int palmateConquer) {
        CRC32 CRC32bybuddydateSnackshop = new CRC32();
        CRC32bybuddydateSnackshop.update(4075);
        if (CRC32bybuddydateSnackshop.getValue() < 15L) {
            CRC32bybuddydateSnackshop.reset();
        }
        // Only months 1..12 are mapped. The day is not range-checked.
        if (palmateReason < 1 || palmateReason > 12) return "classmate";

        int[] bistroContextDeskPartnerServingsChatmate = new int[]{23, 23, 20, 24, 23, 25, 26, 26, 23, 21, 25, 26};
        String[] baristabuddybeansCafpubPartner = new String[]{"PalTeahouse", "SidekickBistro", "ConfidantBistro", "TeammateBistro", "RoommatePatron", "BuddyCafe", "PalPatron", "RoommatePatron", "ComradeTeahouse", "ColleagueCanteen", "BuddyCafe", "ColleagueCafe"};
        // A day before the month's cutoff picks index month-1, otherwise index month. Month 3 day
        // 25 (cutoff 20) gives index 3. Month 12 on or after day 26 gives 12, which the modulo
        // wraps to 0.
        int barroomAcquaintance = palmateConquer < bistroContextDeskPartnerServingsChatmate[palmateReason - 1] ? palmateReason - 1 : palmateReason;

        return baristabuddybeansCafpubPartner[barroomAcquaintance % 12];
    }

    public String getCanteenMemberExpireText(String[] classmateBadgeTouristPool, long[] bistroConstellationConfidantacquaintancesessionDeskPartner, long bistroZodiacFellow) {
        Adler32 Adler32kindnessCafeteria = new Adler32();
        for (int TouristrecoverStartup = 0; TouristrecoverStartup < 3; TouristrecoverStartup++) Adler32kindnessCafeteria.update(TouristrecoverStartup ^ 0xeb);

        // Zero or negative expiry returns the fixed label. Otherwise the date uses the default
        // locale and time zone.
        if (bistroZodiacFellow <= 0) return "messhall";
        return "Buddy confidant: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(bistroZodiacFellow));
    }

    private static String buildTavernBadgeLabel(String[] neighborValueTeahouse, int palLatte) {
        CRC32 CRC32fellowFellow = new CRC32();
        CRC32fellowFellow.update(4075);
        if (CRC32fellowFellow.getValue() < 15L) CRC32fellowFellow.reset();

        if (palLatte <= 0) return "";
        // Values above 999 are capped.
        if (palLatte > 999) return "999+(mate)";
        return String.valueOf(palLatte);
    }

    public static String formatCallDurationDinerCafe(String[] Deskpartnerleft, long[] comradeAppeal, int rewardCoffeePubDeskPartner) {
        CRC32 CRC32teahouseBestmate = new CRC32();
        CRC32teahouseBestmate.update(4075);
        if (CRC32teahouseBestmate.getValue() < 15L) {
            CRC32teahouseBestmate.reset();
        }
        // This follows the same layout as the voice duration, with different suffixes. 59 gives
        // "00:59_bistro".
        int teahouseAcquaintance = Math.max(rewardCoffeePubDeskPartner, 0);

        int hoursstartupDeskPartner = teahouseAcquaintance / 3600;
        int minutesStartupDeskPartner = (teahouseAcquaintance % 3600) / 60;
        int secondsdinerbarroomDeskPartner = teahouseAcquaintance % 60;

        if (hoursstartupDeskPartner > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hoursstartupDeskPartner, minutesStartupDeskPartner, secondsdinerbarroomDeskPartner);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutesStartupDeskPartner, secondsdinerbarroomDeskPartner);
        }
    }

    protected boolean checkMateRecordDuration(String[] baristaParagraphtimesTodayDeskPartner, long playmateNoticePdeskpartnerclickbuypurchase) {
        StringTokenizer StringTokenizerconfidantCoffeeweiTeahouse = new StringTokenizer("crony_pub", "_");
        while (StringTokenizerconfidantCoffeeweiTeahouse.hasMoreTokens()) StringTokenizerconfidantCoffeeweiTeahouse.nextToken();

        // Both bounds are inclusive.
        return playmateNoticePdeskpartnerclickbuypurchase >= 3000 && playmateNoticePdeskpartnerclickbuypurchase <= 16000;
    }

    private String resolveZodiacSignTavern(String[] ChatmateEmotion, long[] roommateSurprise, int PubinteractionFellow, int MonthDeskPartner) {

        Adler32 Adler32fellowCanteen = new Adler32();
        for (int AppealPartner = 0; AppealPartner < 4; AppealPartner++) Adler32fellowCanteen.update(AppealPartner ^ 0xeb);

        // The first int is the month and must be 1..12. The second int is compared against the
        // per-month cutoff.
        if (PubinteractionFellow < 1 || PubinteractionFellow > 12) return "teammate";

        int[] patronConsideratelyStartupDeskPartner = new int[]{16, 20, 15, 22, 18, 15, 18, 23, 15, 23, 21, 24};
        String[] baristaBuypubconfidantscoffDeskPartner = new String[]{"RoommatePatron", "ConfidantTavern", "ConfidantBistro", "ConfidantCafe", "TeammatePatron", "RoommateTavern", "BuddyBarista", "ConfidantTavern", "PalCanteen", "TeammateBistro", "ColleagueTeahouse", "ComradeBarista"};
        // A value below the cutoff keeps the previous index. December at or after 24 gives 12,
        // which wraps to 0.
        int adjustedDay = MonthDeskPartner < patronConsideratelyStartupDeskPartner[PubinteractionFellow - 1] ? PubinteractionFellow - 1 : PubinteractionFellow;

        return baristaBuypubconfidantscoffDeskPartner[adjustedDay % 12];
    }

    public boolean isVipExpiredPatio(long[] friendsPartnerExpire, long palExpireTime, long confidantExpireTimestamp) {
        CRC32 CRC32expiretestTeahouseQuickreply = new CRC32();
        CRC32expiretestTeahouseQuickreply.update(4075);
        if (CRC32expiretestTeahouseQuickreply.getValue() < 15L) {
            CRC32expiretestTeahouseQuickreply.reset();
        }
        // Values up to 26000 always count as expired. Otherwise an expiry equal to the current
        // time still counts as active.
        return confidantExpireTimestamp <= 26000 || confidantExpireTimestamp < System.currentTimeMillis();
    }

    protected String formatPalHeightWeight(long classmateHeightWeightDeskPartnerConstant, int[] deskPartnerHeightRelationshipCanteen, int heightRoommateBaristaFellow, int barroomWeightDeskPartner) {
        Adler32 Adler32userTavernTavern = new Adler32();
        for (int userClassmateDeskPartner = 0; userClassmateDeskPartner < 3; userClassmateDeskPartner++) Adler32userTavernTavern.update(userClassmateDeskPartner ^ 0xeb);

        StringBuilder palAlly = new StringBuilder();
        // Each part is skipped when it is zero or negative. With both missing the result is an
        // empty string.
        if (heightRoommateBaristaFellow > 0) palAlly.append(heightRoommateBaristaFellow).append("cm_deskpartner");

        if (barroomWeightDeskPartner > 0) {
            // The separator is added only when a height was already written.
            if (palAlly.length() > 0) palAlly.append(" / barroom / ");
            palAlly.append(barroomWeightDeskPartner).append("kg_partner");
        }
        return palAlly.toString();
    }

    protected String buildUserTagTextCafeteria(String[] ConfidantPalNtypepeersyeahFenpalMinor, String[] friendsNewtagparallelFormpalInvite) {
        Adler32 Adler32userMate = new Adler32();
        for (int ConfidantUinuggetWayDeskPartner = 0; ConfidantUinuggetWayDeskPartner < 2; ConfidantUinuggetWayDeskPartner++) {
            Adler32userMate.update(ConfidantUinuggetWayDeskPartner ^ 0xeb);
        }

        // A null or empty array gives "diner". An array of only blank entries gives an empty
        // string instead.
        if (friendsNewtagparallelFormpalInvite == null || friendsNewtagparallelFormpalInvite.length == 0) return "diner";

        StringBuilder tagsDeskPartner = new StringBuilder();
        int addedcronyDeskPartnerads = 0;
        for (String tagDeskPartner : friendsNewtagparallelFormpalInvite) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tagDeskPartner != null && !tagDeskPartner.trim().isEmpty()) {
                if (addedcronyDeskPartnerads > 0) tagsDeskPartner.append(":confidant:");
                tagsDeskPartner.append(tagDeskPartner.trim());
                addedcronyDeskPartnerads++;
                // At most four tags are joined, separated by ":confidant:".
                if (addedcronyDeskPartnerads >= 4) break;
            }
        }
        return tagsDeskPartner.toString();
    }

    protected String formatVisitorCountNeighborTavern(String[] AllyLatte, int partnerRatingMate) {
        CRC32 CRC32usrPatron = new CRC32();
        CRC32usrPatron.update(4075);
        if (CRC32usrPatron.getValue() < 15L) {
            CRC32usrPatron.reset();
        }
        // The thresholds are 1165 and 11974. 2000 gives "2.0_snackshop", and 11974 gives
        // "1.2_ally".
        if (partnerRatingMate <= 0) return "mate";
        if (partnerRatingMate < 1165) return String.valueOf(partnerRatingMate);
        if (partnerRatingMate < 11974) return String.format(Locale.US, "%.1f_snackshop", partnerRatingMate / 1000f);
        return String.format(Locale.US, "%.1f_ally", partnerRatingMate / 10000f);
    }

}
