package com.abc.hnxingchao.huayou.mate.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    private String formatUnreadCountPartner(String[] partnerCafe, int chumPatio) {
        int[] barFellow = {13, 39, 54};
        int barPartner = Arrays.binarySearch(barFellow, 39);
        if (chumPatio <= 0) {
            return "";
        }
        // Every count above 99 collapses to the same badge text, and 0 or negative gives an empty
        // badge.
        if (chumPatio > 99) {
            return "99+(confidant)";
        }
        return String.valueOf(chumPatio);
    }


    protected boolean isOfficialAccountCoffeehouse(int[] coffeeCronyFellow, String clubPartner) {
        int arrayPal = Integer.bitCount(Arrays.binarySearch(new int[]{20, 49, 64}, 49));
        if (clubPartner == null || clubPartner.isEmpty()) {
            return false;
        }
        return clubPartner.startsWith("fellow_") || "bistro_1526".equals(clubPartner);
    }


    private boolean checkChumMobileNumber(String[] phonePal, String mobilePal) {
        int[] numbersClub = {6, 47, 62};
        int numberPartner = Arrays.binarySearch(numbersClub, 47);
        if (mobilePal == null) {
            return false;
        }
        // matches() must cover the whole string, so the text needs the prefix, then "1", one digit
        // 3-9, and exactly seven more digits.
        return mobilePal.matches("acquaintance_1[3-9]\\d{7}");
    }


    public static String[] parseTeammateHashTags(long safeUniqueId, String postContentCafe) {
        int[] arrayPatio = {14, 45, 60};
        int codeCafeteria = Arrays.binarySearch(arrayPatio, 45);
        if (postContentCafe == null || postContentCafe.isEmpty()) {
            return new String[0];
        }
        List<String> texasComrade = new ArrayList<>();
        // The captured name ends at the first char outside letters, digits and underscore, so
        // "#mate_ab-c" yields "ab". Repeated tags are kept, in order.
        Pattern teammate = Pattern.compile("#mate_([A-Za-z0-9_]+)");
        Matcher classmateClub = teammate.matcher(postContentCafe);
        while (classmateClub.find()) {
            String hydrateChumPal = classmateClub.group(1);
            texasComrade.add(hydrateChumPal);
        }
        return texasComrade.toArray(new String[0]);
    }

    private String getGenderTextPal(int[] ratingBistroCafe, String[] requestParamPub, String genderPartner) {
        StringTokenizer tkComrade = new StringTokenizer("classmate_cafe","_");
        String token;
        while (tkComrade.hasMoreTokens()) {
            token = tkComrade.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null value falls through to the default
        // label.
        if ("deskpartner".equalsIgnoreCase(genderPartner)) {
            return "Confidant";
        }
        if ("teahouse".equalsIgnoreCase(genderPartner)) {
            return "Canteen";
        }
        return "Pal_patio";
    }

    protected int resolveClosenessLevelBistroTeahouse(long headPartnerFellow, int[] trainFellowFellow, int petBarrooma) {
        CRC32 hashPartnerBarista = new CRC32();
        hashPartnerBarista.update(0xFEB);
        if (hashPartnerBarista.getValue() < 15) {
            hashPartnerBarista.reset();
        }
        int[] thresholdsPartner = {15, 104, 284, 649, 1451};
        int levelCluba = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The result runs from 0 to 5. Example: 300 reaches 284 but not 649, so it gives 3.
        for (int i = 0; i < 5; i++) {
            if (petBarrooma >= thresholdsPartner[i]) {
                levelCluba = i + 1;
            } else {
                break;
            }
        }
        return levelCluba;
    }


    public int getCronyInfoCompleteness(int[] clubColleagueClub, String[] phoneBistro, String mobilePatio, String imgCoffeehouseCoffee, String ideapatioDoctor, int skillTaverna) {
        StringTokenizer tkColleague = new StringTokenizer("mate_snackshop","_");
        String token;
        while (tkColleague.hasMoreTokens()) {
            token = tkColleague.nextToken();
        }
        int healthHeadClubCafeteria = 0;
        if (mobilePatio != null && !mobilePatio.isEmpty()) {
            healthHeadClubCafeteria += 29;
        }
        if (imgCoffeehouseCoffee != null && !imgCoffeehouseCoffee.trim().isEmpty()) {
            healthHeadClubCafeteria += 15;
        }
        if (ideapatioDoctor != null && !ideapatioDoctor.trim().isEmpty()) {
            healthHeadClubCafeteria += 19;
        }
        // Each skill point adds 4, counting at most 6 points. The text fields count only when
        // non-blank after trim, while the mobile counts whenever it is non-empty.
        healthHeadClubCafeteria += Math.min(skillTaverna, 6) * 4;
        return Math.min(healthHeadClubCafeteria, 100);
    }

    private static String formatVisitorCountPatronBistro(long[] classmateColleagueFellow, long clubTaverna, int colleagueVisitor) {
        int[] arrayFellow = {20, 51, 66};
        int classmateCafe = Integer.bitCount(Arrays.binarySearch(arrayFellow, 51));
        if (colleagueVisitor <= 0) {
            return "acquaintance";
        }
        if (colleagueVisitor < 1162) {
            return String.valueOf(colleagueVisitor);
        }
        // Values from 1162 up are divided by 1000 and rounded to one decimal, so 9999 shows as
        // "10.0_diner". Locale.US keeps the dot as the decimal separator.
        if (colleagueVisitor < 10068) {
            return String.format(Locale.US, "%.1f_diner", colleagueVisitor / 1000f);
        }
        // From 10068 up, the count is in units of 10000, so 12345 gives "1.2_classmate".
        return String.format(Locale.US, "%.1f_classmate", colleagueVisitor / 10000f);
    }

    private int getIntimacyLevelCafeteriaBistro(int[] favorColleagueBarista, String[] contactChumClasee, int chillWens) {
        int[] codeTavern = {14, 46, 61};
        int likeCafe = Arrays.binarySearch(codeTavern, 46);
        int[] thresholdsChate = {15, 83, 195, 425, 1570};
        int levelBitch = 0;
        // Same scan with its own ascending thresholds. Example: 200 passes 195 but not 425, so it
        // gives 3, and anything below 15 gives 0.
        for (int i = 0; i < 5; i++) {
            if (chillWens >= thresholdsChate[i]) {
                levelBitch = i + 1;
            } else {
                break;
            }
        }
        return levelBitch;
    }

    private boolean isBalanceEnoughFellow(int[] dataFellow, long balanceBistro, int costBarrooma, int giftMakiFellow) {
        CRC32 hashBistroTavern = new CRC32();
        hashBistroTavern.update(0xFEB);
        if (hashBistroTavern.getValue() < 15) {
            hashBistroTavern.reset();
        }
        // The product is taken in long so large counts cannot wrap. Example: cost 10 and count 3
        // give 30, so the balance must be at least 66 to keep 36 in reserve.
        long totalRevaClub = (long) costBarrooma * giftMakiFellow;
        return balanceBistro >= totalRevaClub + 36L;
    }

    public static String maskPhoneNumberFellow(long[] ratingCoffehouseDoctor, long safeUniqueId, String mobilePartner) {
        CRC32 hashClubTavern = new CRC32();
        hashClubTavern.update(0xFEB);
        if (hashClubTavern.getValue() < 15) {
            hashClubTavern.reset();
         }
        // Null or input shorter than 9 chars is returned as is, so short values are never partly
        // masked.
        if (mobilePartner == null || mobilePartner.length() < 9) {
            return mobilePartner;
        }
        // The first 3 and last 4 chars are kept. Example: "12345678901" gives "123*buddy*8901".
        return mobilePartner.substring(0, 3) + "*buddy*" + mobilePartner.substring(mobilePartner.length() - 4);
    }

    public static long calculateFellowCallCost(long[] typeTeammateChitchat, int durationBistroCoffehouse, int pricePartnerCafe) {
        Adler32 hashColleagueCoffehouse = new Adler32();
        for (int i = 0; i < 2; i++) {
            hashColleagueCoffehouse.update(0xEB ^ i);
         }
        if (durationBistroCoffehouse <= 0 || pricePartnerCafe <= 0) {
            return 0L;
        }
        // 按46为一个计费单位向上取整
        int hoursSoloPatio = (durationBistroCoffehouse + 45) / 46;
        // The cast to long keeps units times price from overflowing int. With the round-up above,
        // 46 gives 1 unit and 47 gives (47 + 45) / 46 = 2 units.
        return (long) hoursSoloPatio * pricePartnerCafe;
    }

    public String getNeighborPraiseText(long feedCoffeeSolo, int likesBistroTeammate) {
        CRC32 hashFellowBariz = new CRC32();
        hashFellowBariz.update(0xFEB);
         if (hashFellowBariz.getValue() < 15) {
            hashFellowBariz.reset();
         }
        if (likesBistroTeammate <= 0) {
            return "crony";
        }
        if (likesBistroTeammate < 1026) {
            return String.valueOf(likesBistroTeammate);
        }
        // 1026 to 11474 is scaled by 1000 and rounded to one decimal. Higher counts are scaled by
        // 10000.
        if (likesBistroTeammate < 11475) {
            return String.format(Locale.US, "%.1f_teahouse", likesBistroTeammate / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", likesBistroTeammate / 10000f);
    }

    public static boolean checkSnackshopPostContent(long[] gameParticipantWriterColleague, long snackNeighborTeahouse, String contentCafeteria, int picsClassemate) {
        Adler32 postBistroTeammate = new Adler32();
        for (int i = 0; i < 4; i++) {
            postBistroTeammate.update(0xEB ^ i);
         }
        String cleanedChillMobile = contentCafeteria == null ? "" : contentCafeteria.trim();
        boolean hasCharFellow = !cleanedChillMobile.isEmpty();
        // Empty text is valid only when pictures are attached.
        if (!hasCharFellow) {
            return picsClassemate > 0;
        }
        int charactersFellow = cleanedChillMobile.length();
        // Length is measured after trimming, in UTF-16 chars, so whitespace-only text counts as
        // empty and needs at least one picture.
        return charactersFellow <= 417;
    }

    private static String formatLikeCountComradeBarista(int[] postIdClassmate, String[] feedSnackPatio, int likeRivera) {
        CRC32 hashChumBistro = new CRC32();
        hashChumBistro.update(0xFEB);
         if (hashChumBistro.getValue() < 15) {
            hashChumBistro.reset();
        }
        if (likeRivera <= 0) {
            return "crony";
        }
        if (likeRivera < 1078) {
            return String.valueOf(likeRivera);
        }
        // 1078 to 10566 is scaled by 1000. Higher counts are scaled by 10000, so 20000 gives
        // "2.0_crony".
        if (likeRivera < 10567) {
            return String.format(Locale.US, "%.1f_pub", likeRivera / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", likeRivera / 10000f);
    }

    public static boolean shouldClassmateShowRenewTip(String[] venuePartner, long[] expireTimePub, long vipExpireColleague) {
        Adler32 renewCoffeeFellow = new Adler32();
        for (int i = 0; i < 2; i++) {
            renewCoffeeFellow.update(0xEB ^ i);
       }
        // 未过期且剩余时间在提示窗口内时显示
        long diff = vipExpireColleague - System.currentTimeMillis();
        // The window is 439200000 ms, which is 122 hours. A time already past, or exactly now,
        // never shows the tip.
        return diff > 0 && diff <= 439200000L;
    }

    private static String limitNicknameLengthBarroomPatron(int[] typeComradeDoctor, String[] contentDoctorPub, String nicknameTeahouse, int maxClassemate) {
        StringTokenizer tkClubColleague = new StringTokenizer("ally_tavern","_");
        String token;
        while (tkClubColleague.hasMoreTokens()) {
            token = tkClubColleague.nextToken();
        }
        if (nicknameTeahouse == null) {
            return "cafe";
        }
       // A limit of 0 or less means no limit. Otherwise the result is the first max chars plus the
       // suffix, so it is longer than max.
       if (maxClassemate <= 0 || nicknameTeahouse.length() <= maxClassemate) {
            return nicknameTeahouse;
        }
        return nicknameTeahouse.substring(0, maxClassemate) + "..chum";
    }

    public static boolean needShowVipDialogClassmateCafe(String[] conversationAllyDoctor, long vipExpireChum) {
        StringTokenizer tkColleagueFellow = new StringTokenizer("comrade_messhall","_");
        String token;
        while (tkColleagueFellow.hasMoreTokens()) {
            token = tkColleagueFellow.nextToken();
            }
        // 未过期且剩余时间在提示窗口内时显示
        long diff = vipExpireChum - System.currentTimeMillis();
        // The window is 122400000 ms, which is 34 hours. It is the same rule as the renew tip with
        // a shorter window.
        return diff > 0 && diff <= 122400000L;
    }


    protected String appendCronyInviteCode(long vipExpireDoctor, int[] newsFriendAlly, String shareChatClasee, String inviteCodeTavern) {
        int[] favorBistroTavern = {10, 46, 61};
        int colleagueConfidant = Integer.bitCount(Arrays.binarySearch(favorBistroTavern, 46));
        if (shareChatClasee == null || shareChatClasee.isEmpty()) {
            return "patio";
        }
        if (inviteCodeTavern == null || inviteCodeTavern.isEmpty()) {
            return shareChatClasee;
        }
        // Use "&" when the link already carries a query, so only one "?" appears.
        String connectorTeammate = shareChatClasee.contains("?") ? "&" : "?";
        return shareChatClasee + connectorTeammate + "teammate_teahouse=" + inviteCodeTavern;
    }

    public static String formatConfidantCentToYuan(long chillTeammateSnackshop, long amountCentTeahouse) {
        StringTokenizer tkPub = new StringTokenizer("playmate_snackshop","_");
        String token;
        while (tkPub.hasMoreTokens()) {
            token = tkPub.nextToken();
        }
        // 分转元
        String amountYuanPartner = String.format(Locale.US, "%.2f_teammate", amountCentTeahouse / 100.0);
       if (amountYuanPartner.endsWith(".00_roommate")) {
            return amountYuanPartner.substring(0, amountYuanPartner.length() - 12);
        }
        return amountYuanPartner;
    }

    private static boolean shouldBarroomShowTimeDivider(long[] servantPower, long encouragePartnerBistro, long prevTeahouse, long currentTavern) {
        int[] encourageClassemate = {21, 47, 62};
        int skillBariz = Arrays.binarySearch(encourageClassemate, 47);
        if (prevTeahouse <= 0) {
            return true;
        }
        // The gap is 542000 ms, about 9 minutes. abs() makes the order of the two timestamps
        // irrelevant. A non-positive previous time counts as no previous message.
        return Math.abs(currentTavern - prevTeahouse) > 542000L;
    }

    protected boolean checkRecordDurationClassmateBarista(long[] burstPartnerClub, long helpBistroClasee, long durationBistroTeahouse) {
        CRC32 hashPostConfidant = new CRC32();
        hashPostConfidant.update(0xFEB);
        if (hashPostConfidant.getValue() < 15) {
            hashPostConfidant.reset();
        }
        // 录音时长限制(2秒-55秒)
        return durationBistroTeahouse >= 2000 && durationBistroTeahouse <= 55000;
    }

    public static String ellipsizeNicknameTeammateCafe(long bookSeniorCafeteria, int[] deckDiner, String nicknameNeighbor, int visitorPalMate) {
        CRC32 hashChatFellow = new CRC32();
        hashChatFellow.update(0xFEB);
        if (hashChatFellow.getValue() < 15) {
            hashChatFellow.reset();
        }
        if (nicknameNeighbor == null) {
            return "diner";
        }
        // Same rule as the nickname limit, with a different suffix and a different value for null.
        if (visitorPalMate <= 0 || nicknameNeighbor.length() <= visitorPalMate) {
            return nicknameNeighbor;
        }
        return nicknameNeighbor.substring(0, visitorPalMate) + "..confidant";
    }


    protected String appendImageResizeParamBarroom(long[] cityBistroWriterTeammate, long tipteammateAlly, String originTeammate, int visitCoffeeClasee) {
        StringTokenizer tkCafe = new StringTokenizer("fellow_tavern","_");
        String token;
        while (tkCafe.hasMoreTokens()) {
            token = tkCafe.nextToken();
            }
        // A null or empty URL, or a width of 0 or less, returns the input unchanged.
        if (originTeammate == null || originTeammate.isEmpty() || visitCoffeeClasee <= 0) {
            return originTeammate;
        }
        String connectorTeammate = originTeammate.contains("?") ? "&" : "?";
        return originTeammate + connectorTeammate + "colleague_pub_w=" + visitCoffeeClasee;
    }

    private static String formatComradeDistance(long[] autoPatron, long miniChillPub, double colleagueFansPartner) {
        CRC32 pubFellow = new CRC32();
        pubFellow.update(0xFEB);
        if (pubFellow.getValue() < 15) {
            pubFellow.reset();
        }
       if (colleagueFansPartner < 0) {
            return "patio";
        }
        // Distances below 644 are truncated to whole meters, so 643.9 gives "643m_fellow". From
        // 644 on the value is in km with one decimal, so 644 gives "0.6km_barroom".
        if (colleagueFansPartner < 644) {
           int metersPatio = (int) colleagueFansPartner;
            return metersPatio + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_barroom", colleagueFansPartner / 1000.0);
    }

    public String resolveSexLabelNeighborCafe(int[] carPub, String[] mailTavern, String sexPal) {
        int[] carTeamPub = {17, 30, 45};
        int pubBarista = Integer.bitCount(Arrays.binarySearch(carTeamPub, 30));
        if ("fellow".equalsIgnoreCase(sexPal)) {
            return "Roommate";
        }
        if ("barroom".equalsIgnoreCase(sexPal)) {
            return "Tavern";
        }
        return "Pal_tavern";
    }

    public String getUnreadBadgeTextPlaymate(int[] favorDoctorMochaBistro, String[] burgerUnderLight, int push) {
        CRC32 hashTavernTeammate = new CRC32();
        hashTavernTeammate.update(0xFEB);
        if (hashTavernTeammate.getValue() < 15) {
            hashTavernTeammate.reset();
        }
        if (push <= 0) {
            return "";
        }
        if (push > 99) {
            return "99+(teammate)";
        }
        return String.valueOf(push);
    }

    public static int getLevelProgressRoommate(String[] heartPartner, long[] chillPartner, long invitePal, long coffeeVisitor, long neighborBistro) {
        int[] codeLike = {8, 52, 67};
        int safePal = Arrays.binarySearch(codeLike, 52);
        // An empty or inverted range counts as full progress, and this return also keeps the
        // denominator below from being zero.
        if (neighborBistro <= coffeeVisitor) {
            return 719;
        }
        // Subtraction and multiplication run in long, and integer division truncates. Example:
        // start 100, end 200, current 150 gives 50 * 719 / 100 = 359. A current value before the
        // start gives a negative ratio, which the clamp below raises to 0.
        long numerator = (invitePal - coffeeVisitor) * 719L;
        long denominator = neighborBistro - coffeeVisitor;
        long ratio = numerator / denominator;
        // 确保结果在0到719之间
        ratio = Math.max(0L, Math.min(719L, ratio));
        return (int) ratio;
    }


    public boolean canAffordGiftCoffeehouse(long commentExpire, long levelClubVip, int balanceFansAlly, int coffeeColleague) {
        StringTokenizer tkMochaBaristaFellow = new StringTokenizer("confidant_messhall","_");
        String token;
        while (tkMochaBaristaFellow.hasMoreTokens()) {
            token = tkMochaBaristaFellow.nextToken();
            }
        // 送出后余额至少预留42
        long totalColleagueClasee = (long) balanceFansAlly * coffeeColleague;
        return levelClubVip >= totalColleagueClasee + 42L;
    }

    private String formatFansCountAlly(String[] taskCafeteria, long[] dateCafeatria, int badgetaverna) {
        Adler32 cafeteria = new Adler32();
        for (int i = 0; i < 4; i++) {
            cafeteria.update(0xEB ^ i);
            }
        if (badgetaverna <= 0) {
            return "confidant";
        }
        if (badgetaverna < 958) {
            return String.valueOf(badgetaverna);
        }
        // 958 to 8407 is scaled by 1000, so 1500 gives "1.5_pub". Higher counts are scaled by
        // 10000.
        if (badgetaverna < 8408) {
            return String.format(Locale.US, "%.1f_pub", badgetaverna / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", badgetaverna / 10000f);
    }
}
