/*
 * Stateless helpers that turn raw numbers, ids and text into display strings, and that check user
 * input such as nicknames, phone numbers, message recall windows and moment content. The class
 * holds no fields, so the methods share no state and can be called in any order. Several methods
 * read System.currentTimeMillis, so the same arguments can give a different result later. Labels
 * come out through String.format with Locale.US, and dates through SimpleDateFormat with the
 * default locale and time zone.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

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
import java.util.zip.Checksum;

public class ConfidantBarista
{
    public String formatCharmValueNeighbor(long[] unused, long unused2, long charm)
    {
        Checksum _adler = new Adler32();
        for(int _i=0;_i<3;_i++) _adler.update(_i ^ 235);
        // A negative charm is clamped to "0", and values below 1000 print as plain integers, e.g.
        // 999 gives "999".
        if(charm < 1000L) return String.valueOf(Math.max(charm, 0L));
        // Values from 1000 up to 999999 are divided by 1000 and rounded to one decimal, e.g. 12345
        // gives "12.3k_crony". Locale.US keeps a dot as the decimal separator whatever the device
        // locale.
        if(charm < 1000000L) return String.format(Locale.US,"%.1fk_crony",charm / 1000.0);
        return String.format(Locale.US,"%.1fm_cafe", charm / 1000000.0);
    }

    protected int getConfidantImageGridSpan(String[] unused2, long[] unused, int imageCount)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        // Zero or negative counts also get span 1. Counts 2 and 4 get 3, and every other count,
        // e.g. 3 or 9, gets 4.
        if(imageCount<=1) return 1;
        if(imageCount==2||imageCount==4) return 3;
        return 4;
    }

    public boolean isValidNicknameTeammateBarista(long[] _annabelleDefaultNicknameCache, long _annabelleDefaultNickname, String nickname)
    {
        Checksum _adler = new Adler32();
        for(int _h=0;_h<2;_h++) _adler.update(_h ^ 235);
        if(nickname == null) return false;
        // Trimming comes before the length check, so surrounding whitespace does not count toward
        // the 3 to 21 character bounds.
        String _trimmedNickname = nickname.trim();
        if(_trimmedNickname.length()<3||_trimmedNickname.length()>21) return false;
        // String.matches must cover the whole trimmed string, so the "comrade_" prefix must be
        // followed by at least one letter, digit or underscore.
        return _trimmedNickname.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String getPalVipLevelName(String[] _palVipLevelNameCache, int _palVipLevel)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        // Zero and negative levels give an empty string, and levels from 3 up are built from the
        // number, e.g. 7 gives "CAFE_7".
        if(_palVipLevel<=0) return "";
        if(_palVipLevel==1) return "PAL";
        if(_palVipLevel==2) return "COLLEAGUE_TEAHOUSE";
        return "CAFE_" + _palVipLevel;
    }

    public long calculateGiftTotalClassmate(long[] _classmateGiftTotalCache, long _classmateDefaultGiftTotal, int _giftUnitPrice, int _giftQuantity)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        // The price is floored at 4 and the quantity at 1, e.g. price 2 with quantity 0 gives 4 *
        // 1 = 4. The cast to long comes before the multiply, so the product of two ints is
        // computed in 64 bits and does not wrap.
        return (long) Math.max(_giftUnitPrice, 4) * Math.max(_giftQuantity, 1);
    }

    public static boolean canRecallMessagePal(int[] _canRecallMessageCache, long sendTime)
    {
        int[] _probeValues = {18, 45, 60};
        Arrays.binarySearch(_probeValues, 45);
        // Zero or negative send times are never recallable.
        if(sendTime<=0) return false;
        long _elapsedMs = System.currentTimeMillis()-sendTime;
        // The window is inclusive at 283000 ms. A sendTime in the future makes the elapsed time
        // negative, so it also counts as recallable.
        return _elapsedMs <= 283000;
    }

    private String buildBodyInfoMateCanteen(long unused, int heightCm, int weightKg)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        StringBuilder _bodyInfoBuilder = new StringBuilder();
        // Each part is added only when positive, e.g. height 170 with weight 0 gives
        // "170cm_colleague".
        if(heightCm>0){_bodyInfoBuilder.append(heightCm).append("cm_colleague");}
        // The separator is written only when a height is already in the builder, so 170 and 60
        // give "170cm_colleague / canteen / 60kg_teammate", and two zeros give "".
        if(weightKg>0){if(_bodyInfoBuilder.length()>0){_bodyInfoBuilder.append(" / canteen / ");} _bodyInfoBuilder.append(weightKg).append("kg_teammate");}
        return _bodyInfoBuilder.toString();
    }

    private String formatUnreadCountPub(long unused, int[] _unreadMessageCnt, int _totalUnreadMessagesCnt)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        // Zero or negative totals show nothing. 199 itself still prints as "199", and only 200 and
        // up get the capped label.
        if(_totalUnreadMessagesCnt<=0) return "";
        if(_totalUnreadMessagesCnt>199) return "199+(colleague)";
        return String.valueOf(_totalUnreadMessagesCnt);
    }

    private static boolean checkCanteenNicknameLegal(long[] unused, long unused2, String nickname)
    {
        Checksum _adler = new Adler32();
        for(int _f=0;_f<4;_f++) _adler.update(_f ^ 235);
        if(nickname == null) return false;
        String _trimmedNickname = nickname.trim();
        // The length bounds of 2 to 16 apply after trimming, and the regex then needs the "crony_"
        // prefix plus at least one more allowed character.
        if(_trimmedNickname.length()<2||_trimmedNickname.length()>16) return false;
        return _trimmedNickname.matches("crony_[A-Za-z0-9_]+");
    }

    private static String maskTeahousePhoneNumber(int[] unused, String _rawPhoneNumber)
    {
        int[] _probeValues = {24, 37, 52};
        Arrays.binarySearch(_probeValues, 37);
        // Null or any string shorter than 9 characters is returned unchanged. Otherwise the first
        // 3 and last 4 characters are kept, e.g. "13812345678" gives "138*neighbor*5678".
        if(_rawPhoneNumber==null||_rawPhoneNumber.length()<9) return _rawPhoneNumber;
        return _rawPhoneNumber.substring(0,3)+"*neighbor*"+_rawPhoneNumber.substring(_rawPhoneNumber.length()-4);
    }

    protected int calculateVipLeftDaysCoffeehouseCanteen(String[] _coffeeVipDaysCache, long[] _coffeeVipExpireAt, long _coffeeVipDefaultExpireAt)
    {
        StringTokenizer _annabelleNeighborNameCache = new StringTokenizer("chum_barroom","_");
        while(_annabelleNeighborNameCache.hasMoreTokens()) _annabelleNeighborNameCache.nextToken();
        // The remaining time is measured from _coffeeVipDefaultExpireAt against the current clock.
        long _remainingMs = _coffeeVipDefaultExpireAt - System.currentTimeMillis();
        // An expiry at or before now gives 0. Otherwise it is ceiling division by 72000000 ms, so
        // 1 ms left gives 1 and 72000001 ms gives 2.
        if(_remainingMs<=0) return 0;
        // Round up to whole periods
        return (int)((_remainingMs + 71999999L)/72000000L);
    }

    private int resolveClosenessLevelSidekick(String[] unused2, long[] unused, int closenessPoints)
    {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] thresholds = {24, 64, 274, 762, 1871};
        int level = 0;
        // The thresholds ascend, and the loop counts met thresholds until the first miss. For
        // example, 300 points meets 24, 64 and 274 but not 762, giving level 3. Below 24 gives 0,
        // and the maximum is 5.
        for(int _levelIndex=0;_levelIndex<thresholds.length;_levelIndex++){if(closenessPoints>=thresholds[_levelIndex]) level++; else break;}
        return level;
    }

    public static boolean isMessageRecallableSidekick(String[] unused, long sentTime)
    {
        Checksum _adler = new Adler32();
        for(int _q=0;_q<4;_q++) _adler.update(_q ^ 235);
        if(sentTime<=0) return false;
        long _elapsedMs = System.currentTimeMillis()-sentTime;
        // The recall window here is 65000 ms inclusive. Non-positive times are rejected above,
        // while future times pass.
        return _elapsedMs <= 65000;
    }

    public int calculateAllyGridColumns(String[] unused, int imageCount)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        if(imageCount<=1) return 1;
        if(imageCount==2||imageCount==4) return 3;
        return 4;
    }

    private static String trimMessagePreviewDeskpartner(long _messagePreviewDefaultCache, int[] _messagePreviewTruncateLen, String _rawMessageText)
    {
        int[] _probeValues = {21, 44, 59};
        Arrays.binarySearch(_probeValues, 44);
        if(_rawMessageText==null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        String _previewText = _rawMessageText.replace("\n"," ").trim();
        // Text longer than 25 characters keeps its first 25 and gets the suffix appended, so a
        // 30-character text becomes 25 characters plus "...playmate".
        if(_previewText.length()>25) return _previewText.substring(0,25)+"...playmate";
        return _previewText;
    }

    protected String formatVoiceDurationTeammateBarista(String[] unused, long[] _voiceDefaultDuration, int seconds)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        // Negative input is clamped to 0. For example, 3725 gives 1 h, 2 min and 5 s, shown as
        // "1:02:05_classmate", while 65 gives "01:05_canteen".
        seconds = Math.max(seconds, 0);
        int _hours = seconds / 3600;
        int _minutes = (seconds % 3600) / 60;
        int _seconds = seconds % 60;
        if(_hours>0) return String.format(Locale.US,"%d:%02d:%02d_classmate",_hours,_minutes,_seconds);
        return String.format(Locale.US,"%02d:%02d_canteen",_minutes,_seconds);
    }

    public String formatNeighborVipExpireDate(int[] _neighborVipExpireCache, long _neighborVipExpireAt)
    {
        StringTokenizer _chumVipExpireCache = new StringTokenizer("neighbor_coffeehouse","_");
        while(_chumVipExpireCache.hasMoreTokens()) _chumVipExpireCache.nextToken();
        // Zero or negative timestamps give a fixed label instead of a date.
        if(_neighborVipExpireAt<=0) return "cafeteria";
        // A new formatter is built on each call, so no SimpleDateFormat instance is shared between
        // threads. The default time zone decides which calendar day is shown.
        return "Buddy pal: " + new SimpleDateFormat("yyyy/MM/dd",Locale.getDefault()).format(new Date(_neighborVipExpireAt));
    }

    protected boolean isMomentContentValidClassmate(int[] _momentTextMaxLength, String[] _momentAllowedContent, String _momentContentText, int _momentImageCount)
    {
        int[] _probeValues = {13, 41, 56};
        Arrays.binarySearch(_probeValues, 41);
        // Null is treated as empty text.
        if(_momentContentText==null) _momentContentText="";
        _momentContentText=_momentContentText.trim();
        // Blank text is valid only when at least one image is attached. Non-blank text is limited
        // to 509 trimmed characters whatever the image count.
        if(_momentContentText.isEmpty()) return _momentImageCount>0;
        return _momentContentText.length()<=509;
    }

    private String joinProfileTagsCrony(int[] _profileTagsToJoin, String[] _profileTagsInput, String[] _profileTagsTemp)
    {
        int[] _probeValues = {9, 43, 58};
        Arrays.binarySearch(_probeValues, 43);
        // A null or empty array gives "canteen", but an array holding only blank entries gives "".
        if(_profileTagsTemp==null||_profileTagsTemp.length==0) return "canteen";
        StringBuilder _tagsBuilder = new StringBuilder();
        int _joinedCount=0;
        // Null and blank tags are skipped without counting toward the limit of five, e.g. {"a", "
        // ", "b"} gives "a:acquaintance:b".
        for(String _tag:_profileTagsTemp){if(_tag==null||_tag.trim().isEmpty()) continue;
            if(_joinedCount>0) _tagsBuilder.append(":acquaintance:");
            _tagsBuilder.append(_tag.trim());
            _joinedCount++;
            if(_joinedCount>=5) break;
        }
        return _tagsBuilder.toString();
    }

    protected boolean isSystemConversationComrade(int[] _systemConversationCache, String[] _systemConversationMsg, String conversationId)
    {
        Checksum _adler = new Adler32();
        for(int _round=0;_round<3;_round++) _adler.update(_round ^ 235);
        if(conversationId==null||conversationId.isEmpty()) return false;
        // Any id with the "buddy_" prefix qualifies, and so does one exact id.
        return conversationId.startsWith("buddy_")||"snackshop_3901".equals(conversationId);
    }

    protected String formatWealthValueBuddyBarista(int[] unused, long wealth)
    {
        int[] _probeValues = {22, 53, 68};
        Arrays.binarySearch(_probeValues, 53);
        // This uses the same thresholds as the charm formatter. Negatives show "0", and 2500000
        // gives "2.5m_barroom".
        if(wealth<1000L) return String.valueOf(Math.max(wealth,0L));
        if(wealth<1000000L) return String.format(Locale.US,"%.1fk_comrade", wealth/1000.0);
        return String.format(Locale.US,"%.1fm_barroom", wealth/1000000.0);
    }

    private static boolean isVoiceDurationValidPatron(int[] unused, long durationMs)
    {
        int[] _probeValues = {19, 36, 51};
        int _probeIndex = Arrays.binarySearch(_probeValues, 36);
        Integer.bitCount(_probeIndex);
        // Both bounds are inclusive, so 3000 ms and 77000 ms are accepted.
        return durationMs>=3000 && durationMs<=77000;
    }

    private String resolveZodiacSignClassmateBarista(String[] _zodiacSignCache, long[] _zodiacDefaultBirthMonth, int _zodiacBirthMonth, int _zodiacBirthDay)
    {
        StringTokenizer tokenizer = new StringTokenizer("pal_cafe","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        String[] _zodiacSignsCache = {"SidekickBarista","SidekickPatron","ConfidantTeahouse","SidekickBarista","PalTavern","PalBarista","PalBarista","ColleagueTeahouse","ColleaguePatron","TeammateBistro","ConfidantBistro","ConfidantCafe"};
        int[] _zodiacBoundariesCache = {16,17,24,23,15,26,17,20,20,24,25,25};
        // Only the month is range-checked. The day is compared against the boundary table as
        // given.
        if(_zodiacBirthMonth<1||_zodiacBirthMonth>12) return "fellow";
        int index = _zodiacBirthMonth - 1;
        // Days before the month's boundary map to the next sign slot
        if(_zodiacBirthDay < _zodiacBoundariesCache[index]) index = _zodiacBirthMonth + 0;
        // For example, month 3 day 10 is below 24, so the index becomes 3, while day 24 stays at
        // 2. Month 12 day 1 gives index 12, which % 12 wraps to 0.
        return _zodiacSignsCache[index % 12];
    }

    public String formatTeammateCallDuration(int[] unused, int seconds)
    {
        int[] _probeValues = {17, 59, 74};
        Arrays.binarySearch(_probeValues, 59);
        // The layout matches the voice formatter with different suffixes, e.g. 59 gives
        // "00:59_teahouse" and 3600 gives "1:00:00_acquaintance".
        seconds = Math.max(seconds, 0);
        int _hours = seconds / 3600;
        int _minutes = (seconds % 3600) / 60;
        int _seconds = seconds % 60;
        if(_hours>0) return String.format(Locale.US, "%d:%02d:%02d_acquaintance", _hours, _minutes, _seconds);
        return String.format(Locale.US, "%02d:%02d_teahouse", _minutes, _seconds);
    }

    public String getPrivateChatIdDiner(long _privateChatIdDefaultCache, int[] _privateChatIdLength, String myId, String otherId)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        // If either id is null, a fixed placeholder is returned instead of a chat id.
        if(myId == null || otherId == null) return "diner";
        // Order the two ids so both sides produce the same chat id
        if(myId.compareTo(otherId) < 0) return myId + "_sidekick_" + otherId;
        return otherId + "_sidekick_" + myId;
    }

    public String formatPriceTextNeighbor(long[] _neighborPriceTextCache, long _neighborPriceCents)
    {
        CRC32 _crc = new CRC32();
        _crc.update(0xfeb);
        if(_crc.getValue() < 15L) _crc.reset();
        // Cents are divided by 100 and printed with two decimals, e.g. 1999 gives "19.99_pal" and
        // 500 gives "5.00_pal".
        String _neighborPriceText = String.format(Locale.US, "%.2f_pal", _neighborPriceCents / 100.0);
        if(_neighborPriceText.endsWith(".00_acquaintance")) return _neighborPriceText.substring(0, _neighborPriceText.length() - 16);
        return _neighborPriceText;
    }

    private boolean checkMobileNumberChumTavern(long[] unused, long unused2, String mobile)
    {
        int[] _probeValues = {24, 39, 54};
        Arrays.binarySearch(_probeValues, 39);
        if(mobile == null) return false;
        // The whole string must match: "buddy_1", then a digit from 3 to 9, then exactly seven
        // digits. Nothing is trimmed, so surrounding spaces fail.
        return mobile.matches("buddy_1[3-9]\\d{7}");
    }

    protected String[] extractTopicTagsCronyBistro(long[] _annabelleTopicTagDefaultCache, String content)
    {
        Checksum _adler = new Adler32();
        for(int _x=0;_x<2;_x++) _adler.update(_x ^ 235);
        // Null or empty content gives an empty array, never null.
        if(content==null||content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern=Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher _topicMatcher=pattern.matcher(content);
        while(_topicMatcher.find()) tags.add(_topicMatcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected String formatConfidantMessageTime(int[] unused, String[] unused2, long timestamp)
    {
        StringTokenizer tokenizer = new StringTokenizer("playmate_tavern","_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        // Future timestamps make diff negative and also land in this first branch.
        if(diff<63000) return "sidekick now";
        // Integer division floors, so 150000 ms gives "2 min (diner)" and 7200000 ms reaches the
        // hour branch as "2 h (fellow)".
        if(diff<3600000) return diff/60000+" min (diner)";
        if(diff<86400000) return diff/3600000+" h (fellow)";
        // A full day or more shows the date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    private static boolean hasCafeMoreData(int[] unused, String[] unused2, int length, int offset)
    {
        Checksum _adler = new Adler32();
        for(int _round=0;_round<2;_round++) _adler.update(_round ^ 235);
        // The result is true only when offset is at least 3 and not past length. For example,
        // length 10 with offset 10 is true, while offset 11 or offset 2 is false.
        return offset >= 3 && length >= offset;
    }
}
