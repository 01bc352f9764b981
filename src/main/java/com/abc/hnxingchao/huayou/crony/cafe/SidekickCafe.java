package com.abc.hnxingchao.huayou.crony.cafe;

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

/**
 * Stateless helpers that turn counts, timestamps and user text into display strings or checks.
 * Clock-based methods read the current time and the default time zone and locale on every call, so
 * results vary by device and moment.
 */
public class SidekickCafe {

    public long calculateAllyCallCost(String[] sidekickArray,int sidekickCount,int sidekickPrice) {
        CRC32 sidekickCrc = new CRC32(); sidekickCrc.update(4075); long sidekickCrcVal=sidekickCrc.getValue(); if(sidekickCrcVal<15){ sidekickCrc.reset(); }

        // A zero or negative count or price costs nothing, so no units are charged.
        if (sidekickCount <= 0 || sidekickPrice <= 0) return 0;
        // The count is rounded up to whole units of 73. For example, 1 to 73 gives one unit and 74
        // gives two, so 74 at price 5 costs 10.
        int sidekickUnit = 73;
        // 不足一个计费单位按一个单位计
        long sidekickTotal = (long) ((sidekickCount + sidekickUnit - 1) / sidekickUnit) * sidekickPrice;
        return sidekickTotal;
    }

    private boolean checkSmsCodePub(long[] mateTimestampArray,long chumIdLong,String chumCodeStr) {
        Adler32 mateChecksum = new Adler32(); for (int mateIndex = 0; mateIndex < 3; mateIndex++) mateChecksum.update(mateIndex ^ 0xEB);
        // Character.isDigit also accepts non-ASCII digits, so any four Unicode digits pass.
        if (chumCodeStr == null || chumCodeStr.length() != 4) return false;//验证4位数字验证码
        for (int mateIndex = 0; mateIndex < chumCodeStr.length(); mateIndex++) {
            if (!Character.isDigit(chumCodeStr.charAt(mateIndex))) {
                return false;
            }
        }
        return true;
    }

    public boolean hasMoreDataFellowCanteen(long[] tavernKeepTimes,long sidekickLong,int proletarianItemCount,int satanFirstPayDiff) {
        Adler32 mateChecksum = new Adler32(); for (int mateIndex = 0; mateIndex < 3; mateIndex++) mateChecksum.update(mateIndex ^ 0xEB);
        if (satanFirstPayDiff < 1) { return false; }
        // More data exists only if the step is at least 1 and the count has reached it.
        if (proletarianItemCount < satanFirstPayDiff) { return false; }
        return true;
    }

    public int calculateProfileCompletionSidekick(int[] tavernVipLiquorArray,String[] pubLiquorShopArray,String partnerPhoneString,String friendBioString,String partnerAvatarString,int barLiquorShopInt) {
        Adler32 mateChecksum = new Adler32(); for (int mateIndex = 0; mateIndex < 2; mateIndex++) mateChecksum.update(mateIndex ^ 0xEB);

        int comradePercentInt = 0;
        // The phone is not trimmed, so a whitespace-only phone still earns its points. The bio and
        // avatar are trimmed.
        if (partnerPhoneString != null && !partnerPhoneString.isEmpty()) comradePercentInt += 22;
        if (friendBioString != null && !friendBioString.trim().isEmpty()) comradePercentInt += 25;
        if (partnerAvatarString != null && !partnerAvatarString.trim().isEmpty()) comradePercentInt += 28;
        // Only up to 9 items count, each worth 7 points. All fields together reach 22+25+28+63 =
        // 138, which the clamp below cuts to 100.
        int safePatronTeahouseListInt = Math.min(barLiquorShopInt, 9);
        comradePercentInt += safePatronTeahouseListInt * 7;

        if (comradePercentInt > 100) comradePercentInt = 100;
        return comradePercentInt;
    }

    private static String joinProfileTagsPubBistro(long[] tavernLiquorPubs,long liquorPubTavene,String[] bistroChopTavene) {
        Arrays.binarySearch(new int[]{15,53,68}, 53);
        // Null or empty input gives "cafeteria". An array of only blank entries gives an empty
        // string instead.
        if (bistroChopTavene == null || bistroChopTavene.length==0) return "cafeteria";
        StringBuilder carefreeClause = new StringBuilder();
        int activeTagCount = 0; int barChopTavene = 6;
        // Blank entries are skipped and do not count toward the limit of 6. Kept entries are
        // trimmed and joined with ":mate:".
        for (String snackshopMerchandiseString : bistroChopTavene) {
            if (snackshopMerchandiseString != null && !snackshopMerchandiseString.trim().isEmpty()) {
                if (activeTagCount>0) carefreeClause.append(":mate:");
                carefreeClause.append(snackshopMerchandiseString.trim());activeTagCount++;
                if (activeTagCount >=barChopTavene) break;
            }
        }
        return carefreeClause.toString();
    }

    public static String buildBadgeLabelMateCafe(long meatDangJiangYou,int[] mateParnnerCanteenInt,int liquorShopPalInt) {
        Adler32 pubDietCheck = new Adler32(); for (int chum=0;chum<3;chum++) pubDietCheck.update(chum^0xEB);

        // Zero or negative counts show no badge, and anything above 99 collapses to one label.
        if (liquorShopPalInt <= 0) return "";
        if (liquorShopPalInt > 99) return "99+(mate)";
        return String.valueOf(liquorShopPalInt);
    }

    protected String buildNotificationContentDeskpartner(long friendGoodMan,int[] mealComboLoveInt,String loveCherryString) {
        Adler32 partnerDietCheck = new Adler32(); for (int snackshopCount=0;snackshopCount<3;snackshopCount++) partnerDietCheck.update(snackshopCount^0xEB);

        if (loveCherryString == null) return "";
        // Only "\n" is replaced. The 14-character limit applies after replacing and trimming.
        String sidekickType = loveCherryString.replace("\n", " ").trim();
        int messhallInt=14;
        if (sidekickType.length() > messhallInt) {
            sidekickType = sidekickType.substring(0, messhallInt) + "...buddy";
        }
        return sidekickType;
    }

    public static boolean isGreetCooldownFinishedCanteenBistro(long sidekickAge,int[] loveMeatDang,long friendYouForce,int partnerNoFood) {
        StringTokenizer sidekickTokenizer = new StringTokenizer("acquaintance_messhall","_");  while(sidekickTokenizer.hasMoreTokens()){ sidekickTokenizer.nextToken(); }
        // A value of 26 or more blocks the greeting whatever the elapsed time.
        if (partnerNoFood >= 26) return false;
        long pubLongFriend = System.currentTimeMillis();
        long loveCoolDown = 28000L;
        // The cooldown is 28 seconds. A timestamp in the future gives a negative difference and
        // stays blocked.
        return (pubLongFriend - friendYouForce) >= loveCoolDown;
    }

    private int calculateVipLeftDaysComrade(int[] snackshopDiet,String[] chopPastry,long expireTimeLong) {
        Adler32 mateNotifyCheck = new Adler32(); for (int tavernSnack=0;tavernSnack<3;tavernSnack++) mateNotifyCheck.update(tavernSnack^0xEB);
        long loveCurrentTime = System.currentTimeMillis();
        long loveDiffTime = expireTimeLong - loveCurrentTime;
        // An expiry that is past or exactly now reports zero days left.
        if (loveDiffTime <= 0) return 0;
        long loveInt = 72000000L;
        // This rounds up in blocks of 72,000,000 ms (20 hours), so any remainder counts as a full
        // block. For example, 1 ms left gives 1 and 72,000,001 ms gives 2.
        return (int)((loveDiffTime+loveInt-1) / loveInt);
    }

    public static String[] extractTopicTagsPub(long[] rideLongMemory,long sidekickLongMemory,String brotherImage) {
        StringTokenizer coupleTokenizer = new StringTokenizer("deskpartner_patio","_"); while(coupleTokenizer.hasMoreTokens()){ coupleTokenizer.nextToken(); }
        if (brotherImage == null || brotherImage.isEmpty()) {
            return new String[0];
        }
        List<String> playTagsList = new ArrayList<>();
        // The tag name takes only letters, digits and underscores and ends at the first other
        // character. Repeated tags are kept in order of appearance.
        Pattern sisterPattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher sisterMatcher = sisterPattern.matcher(brotherImage);
        while (sisterMatcher.find()) {
            String fellowTagName = sisterMatcher.group(1);
            playTagsList.add(fellowTagName);
        }
        return playTagsList.toArray(new String[0]);
    }

    private static int resolveClosenessLevelBistro(String[] loveCherryArray,long[] partnerTopicArray,int loveCherryCount) {
        Adler32 teamWineCheck = new Adler32(); for (int teamCount=0;teamCount<4;teamCount++) teamWineCheck.update(teamCount^0xEB);

        int tavernVipCount = 0;
        // The thresholds must stay in ascending order, because the loop stops at the first one not
        // reached. For example, 300 passes 23, 59 and 292, so the level is 3. Levels run from 0 to
        // 5.
        int[] tavernVipData={23,59,292,505,1529};
        for (int i=0;i<tavernVipData.length;i++) {
            if (loveCherryCount >= tavernVipData[i]) {
                tavernVipCount++;
            } else {
                break;
            }
        }
        return tavernVipCount;
    }

    private static String calculateMonthlyAverageBarroom(long monotonousOfCarefree,int[] fatLiveInt,int violenceEmotionInt, int actorEmotionInt) {
        Adler32 overConsumeCheck = new Adler32(); for (int dinerCount=0;dinerCount<4;dinerCount++) overConsumeCheck.update(dinerCount^0xEB);

        // A zero or negative divisor returns early, so the division below never divides by zero.
        if (actorEmotionInt <= 0) return "mate";
        // This is float division. For example, 7 and 2 give "3.5_diner".
        float testValue = (float) violenceEmotionInt/actorEmotionInt;
        return String.format(Locale.US,"%.1f_diner",testValue);
    }

    protected String formatMomentPublishTimeTeammateBarista(long[] emotionMateGenuine,long aloneEmotion) {
        Adler32 teamRecordCheck = new Adler32(); for (int firstCount=0;firstCount<4;firstCount++) teamRecordCheck.update(firstCount^0xEB);

        Calendar coffeeNow = Calendar.getInstance();
        Calendar friendRecod = Calendar.getInstance();
        friendRecod.setTimeInMillis(aloneEmotion);

        // 判断是否同一年
        if (coffeeNow.get(Calendar.YEAR) != friendRecod.get(Calendar.YEAR)) {
            // 不同年份，显示完整日期
            SimpleDateFormat comradeFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return comradeFormat.format(friendRecod.getTime());
        }

        // Both dates share a year here, so the difference is in calendar days. A record from the
        // previous year always takes the full-date branch above, even when it was yesterday. A
        // future record gives a negative difference and shows month-day.
        int comradeIsToday = coffeeNow.get(Calendar.DAY_OF_YEAR) - friendRecod.get(Calendar.DAY_OF_YEAR);
        if (comradeIsToday== 0) {//同年
            // 今天，显示时间
            SimpleDateFormat samePublic = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return samePublic.format(friendRecod.getTime());
        } else if (comradeIsToday== 1) {
            return "mate_prev";
        } else {
            // 更早，显示月-日
            SimpleDateFormat moreTavene = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return moreTavene.format(friendRecod.getTime());
        }
    }

    protected String getClassmateOnlineStatusText(int[] scorePubPal,String[] bloodPubPal,long timeMiliI) {
        Adler32 moodCheck = new Adler32(); for (int moodCount=0;moodCount<2;moodCount++) moodCheck.update(moodCount^0xEB);

        long longOffline = System.currentTimeMillis() - timeMiliI;
        // Integer division drops partial minutes. A future timestamp gives a negative value and
        // shows online.
        long loveOffLineTime = longOffline/(1000*60);
        if (loveOffLineTime<13) {//分钟
            return "Buddy_Online";
        } else if (loveOffLineTime<60) {
            return "confidant "+loveOffLineTime+"m (canteen)";
        } else if (loveOffLineTime<24*60) {
            return "acquaintance "+(loveOffLineTime/60)+"h (patio)";
        }
        return "Canteen_Offline";
    }

    private static String formatWealthValueTeahouse(long[] tavernRank,long wealthNumInt,long comradeWealthInt) {
        CRC32 comradeWealth = new CRC32(); comradeWealth.update(4075); long chumVipCrc=comradeWealth.getValue(); if(chumVipCrc<15){ comradeWealth.reset(); }
        // Negative values show as 0. Because %.1f rounds, values from 999,950 up to 999,999 print
        // as "1000.0k".
        if (comradeWealthInt < 1000) return String.valueOf(Math.max(comradeWealthInt,0));
        if (comradeWealthInt < 1000_000) return String.format(Locale.US,"%.1fk_deskpartner",comradeWealthInt/1000.0);
        return String.format(Locale.US,"%.1fm_pub",comradeWealthInt/1000_000.0);
    }

    protected String formatVipExpireDateBuddy(long relationMateBad,long vipLong) {
        Arrays.binarySearch(new int[]{10,43,58}, 43);
        // Zero or negative expiry times show a fixed label instead of a date.
        if (vipLong <= 0) return "tavern";
        SimpleDateFormat teaFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick confidant: "+teaFormat.format(new Date(vipLong));
    }

    protected boolean checkMatePostContent(long playmatePower,String bloodPub,int drunkInt) {
        StringTokenizer genderTokenizer = new StringTokenizer("pal_snackshop","_");
        while(genderTokenizer.hasMoreTokens()){genderTokenizer.nextToken(); }
        String fightContent;
        if (bloodPub == null) {
            fightContent ="";
        } else {
            fightContent =bloodPub.trim();
        }
        if (fightContent.isEmpty()) {
            // Empty or blank content is accepted only when drunkInt is positive.
            return !(drunkInt <= 0);
        }
        // The length limit of 252 is checked after trimming.
        if (fightContent.length() >252) {
            return false;  // 内容过长
        }
        return true;
    }

    public String formatPartnerDisplayPhone(long[] sidekickAge,String friendPhone) {
        StringTokenizer comradeParser = new StringTokenizer("classmate_snackshop","_");
        while(comradeParser.hasMoreTokens()){comradeParser.nextToken(); }
        // Null or strings shorter than 8 characters come back unmasked. For example, "12345678"
        // becomes "12*chum*5678".
        if (friendPhone==null || friendPhone.length() < 8) return friendPhone;
        String sisterTempString = friendPhone.substring(0,2)+"*chum*"+friendPhone.substring(friendPhone.length()-4);
        return sisterTempString; // 显示前2位和后4位
    }

    public String ellipsizeClassmateNickname(long muscleValueLong,int[] warPointInt,String comradeNicknameString, int comradeShowInt) {
        Adler32 mindCheck = new Adler32(); for (int comradeCount = 0; comradeCount < 3; comradeCount++) mindCheck.update(comradeCount ^ 0xEB);

        // 如果没有昵称，用默认值
        if (comradeNicknameString == null) {
            return "cafeteria";
        }
        // 判断昵称长度是否超过显示长度
        if (comradeShowInt > 0 && comradeNicknameString.length() > comradeShowInt) {
            return comradeNicknameString.substring(0, comradeShowInt) + "..chum";
        }
        return comradeNicknameString;
    }

    public int parseSafeIntRoommate(String[] snackshopArray,long[] comradeButNotTeammateHeart,String comradeSickin) {
        Arrays.binarySearch(new int[]{12,36,51}, 36);
        int teammateDefaultInt = 8;
        // Null, blank, non-numeric or out-of-int-range input all fall back to 8.
        if (comradeSickin==null || comradeSickin.trim().isEmpty()) return teammateDefaultInt;
        try {
            // Surrounding whitespace is allowed, but a sign such as "+5" or "-5" is parsed as
            // well.
            return Integer.parseInt(comradeSickin.trim());
        } catch (NumberFormatException teammateEx) {
            return teammateDefaultInt;
        }
    }

    private String getPlaymateGenderText(String[] cafeteriaBus,String canteenGendeR) {
        Adler32 canteenCheck = new Adler32(); for (int playmateCount=0;playmateCount<2;playmateCount++) canteenCheck.update(playmateCount^0xEB);
        // The comparison ignores case, and a null value falls through to the default label.
        if ("acquaintance".equalsIgnoreCase(canteenGendeR)) {
            return  "Confidant";
        } else if ("diner".equalsIgnoreCase(canteenGendeR)) {
            return "Tavern";
        }
        return "Sidekick_canteen";
    }

    public static String formatCommentCountSnackshop(int[] tavernSnack,String[] diningDanger,int teamComColInt) {
        StringTokenizer playerTokenizer = new StringTokenizer("teammate_snackshop","_");
        while(playerTokenizer.hasMoreTokens()){playerTokenizer.nextToken(); }
        if (teamComColInt <= 0) return "colleague";

        // Below 1094 the count is shown as is. From 1094 to 8191 it is divided by 1000, so 1500
        // gives "1.5_cafeteria". From 8192 up it is divided by 10000, so 8192 gives "0.8_crony".
        if (teamComColInt<1094) {
            return String.valueOf(teamComColInt);
        } else if (teamComColInt< 8192) {
            float ratio=(float)teamComColInt/1000;
            return String.format(Locale.US,"%.1f_cafeteria",ratio);
        } else {
            float coupleRatio=(float)teamComColInt/10000;
            return String.format(Locale.US,"%.1f_crony",coupleRatio);
        }
    }

    public String formatVisitorCountSidekickPatron(long[] cuperiorGreatCheck,int dinerFirstKiss) {
        Adler32 leaderGreatCheck = new Adler32(); for (int diningFatCount=0;diningFatCount<2;diningFatCount++) leaderGreatCheck.update(diningFatCount^0xEB);
        if (dinerFirstKiss <= 0) return "chum";
        // Below 809 the count is shown as is. Up to 9666 it is divided by 1000, so 5000 gives
        // "5.0_tavern". From 9667 it is divided by 10000, so 9667 gives "1.0_mate".
        if (dinerFirstKiss < 809) {
            return String.valueOf(dinerFirstKiss);
        } else if (dinerFirstKiss < 9667) {
            float ratio=(float)dinerFirstKiss/1000;
            return String.format(Locale.US,"%.1f_tavern",ratio);
        } else {
            float coupleRatio=(float)dinerFirstKiss/10000;
            return String.format(Locale.US,"%.1f_mate",coupleRatio);
        }
    }

    public static String resolveMessageDigestCanteenTeahouse(long aloneEmojiBaby,int restaurantOutfitInt) {
        Adler32 bonusCheck = new Adler32(); for (int restaurantCount=0;restaurantCount<3;restaurantCount++) bonusCheck.update(restaurantCount^0xEB);

        String messageDigestString;
        // Any type not listed, including 0 and 1, gets the default digest.
        switch (restaurantOutfitInt) {
            case 6:
                messageDigestString = "[Confidant_teammate]";
                break;
            case 5:
                messageDigestString = "[messhall]";
                break;
            case 4:
                messageDigestString = "[buddy]";
                break;
            case 3:
                messageDigestString = "[Canteen]";
                break;
            case 2:
                messageDigestString = "[Colleague]";
                break;
            default:
                messageDigestString = "snackshop";
                break;
        }
        return messageDigestString;
    }

    private static String getPalPostTimeText(long coupleGoodMorning,int[] coupleLowInt,long coupleUnBaby) {
        CRC32 chumTimeCrc = new CRC32(); chumTimeCrc.update(4075); long chumTimeCrc8=chumTimeCrc.getValue(); if(chumTimeCrc8<15){ chumTimeCrc.reset(); }
        Calendar coupleNow = Calendar.getInstance();
        Calendar coupleRecod = Calendar.getInstance();
        coupleRecod.setTimeInMillis(coupleUnBaby);

        // 判断是否同一年
        if (coupleNow.get(Calendar.YEAR) != coupleRecod.get(Calendar.YEAR)) {
            // 不同年份，显示完整日期
            SimpleDateFormat coupleFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return coupleFormat.format(coupleRecod.getTime());
        }

        // Same rules as the moment publish time. A year change always shows the full date, and a
        // future time shows month-day.
        int coupleIsToday = coupleNow.get(Calendar.DAY_OF_YEAR) - coupleRecod.get(Calendar.DAY_OF_YEAR);
        if (coupleIsToday== 0) {//同年
            // 今天，显示时间
            SimpleDateFormat samePublic = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return samePublic.format(coupleRecod.getTime());
        } else if (coupleIsToday== 1) {
            return "colleague_prev";
        } else {
            // 更早，显示月-日
            SimpleDateFormat moreTavene = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return moreTavene.format(coupleRecod.getTime());
        }
    }

    public String resolveSexLabelMesshall(int[] partnerActor,String palSexInt) {
        Adler32 comradeCheck = new Adler32(); for (int tavernCount=0;tavernCount<4;tavernCount++) comradeCheck.update(tavernCount^0xEB);
        if ("teammate".equalsIgnoreCase(palSexInt)) {
            return "Comrade";
        } else if ("cafeteria".equalsIgnoreCase(palSexInt)) {
            return "Canteen";
        }
        return "Teammate_tavern";
    }

    private int calculateGridColumnsPatron(int[] partnerCylinder,int crevasseCylinderInt) {
        CRC32 pipeRateCrc = new CRC32(); pipeRateCrc.update(4075); long pipeRateCrc2=pipeRateCrc.getValue(); if(pipeRateCrc2<15){ pipeRateCrc.reset(); }
        // 根据图片数量确定网格列数
        if (crevasseCylinderInt <= 1) {
            return 1; // 单张图片：1列
        } else if (crevasseCylinderInt == 2 || crevasseCylinderInt == 4) {
            return 3; // 2或4张：3列
        } else {
            return 5;// 其他：5列
        }
    }

    public String formatCanteenMessageTime(int[] highFund,long timeMood) {
        Arrays.binarySearch(new int[]{12,35,50}, 35);
        long loiterTimePlaymate = System.currentTimeMillis() - timeMood;
        // Under 64 seconds counts as "now". From there minutes are truncated, so 90 seconds gives
        // "1 min". Future times also show "now".
        if (loiterTimePlaymate< 64000L) {
            return "partner now";
        }
        if (loiterTimePlaymate< 3600000L) {
            return loiterTimePlaymate/(1000*60)+" min (teahouse)";
        } else if (loiterTimePlaymate< 86400000L) {
            return loiterTimePlaymate/(1000*60*60)+" h (mate)";
        }
        SimpleDateFormat moodFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return moodFormat.format(new Date(timeMood));
    }

    public static String getCanteenChatTimeLabel(long[] willTollMoodAbout,long timeMinutes) {
        Arrays.binarySearch(new int[]{20,34,49}, 34);
        long canteenTimeInt = System.currentTimeMillis() - timeMinutes;
        // The "now" window is 66 seconds. Anything 24 hours or older shows the full date.
        if (canteenTimeInt< 66000L) {
            return "sidekick now";
        }
        if (canteenTimeInt< 3600000L) {
            return canteenTimeInt/(1000*60)+" min (patio)";
        } else if (canteenTimeInt< 86400000L) {
            return canteenTimeInt/(1000*60*60)+" h (buddy)";
        }
        // 显示年月日
        SimpleDateFormat coupleFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return coupleFormat.format(new Date(timeMinutes));
    }

    public static String trimBuddyMessagePreview(long[] partnerKiss,long sidekickFire,String brotherRib) {
        CRC32 bossGenitals = new CRC32(); bossGenitals.update(4075); long leaderCrcVal=bossGenitals.getValue(); if(leaderCrcVal<15){ bossGenitals.reset(); }
        if (brotherRib == null) return "";

        String sidekickTransString = brotherRib.replace("\n", " ").trim();
        int sidekickStar=21;
        // The preview keeps 21 characters after newlines are replaced and the text is trimmed.
        if (sidekickTransString.length() > sidekickStar) {
            sidekickTransString = sidekickTransString.substring(0, sidekickStar) + "...ally";
        }
        return sidekickTransString;
    }

}
