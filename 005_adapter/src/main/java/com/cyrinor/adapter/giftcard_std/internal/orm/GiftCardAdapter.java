/*
 * Standard gift card service adapter: it issues cards for order line items, reports balances,
 * builds storefront and back-office views, and updates, voids or deletes cards. Cards are
 * GiftCardPO objects, and their value is kept in GiftCardTransactionPO rows: the first transaction
 * holds the initial amount, and the utility helper works out the current amount. createGiftCards
 * stores the new card UUIDs on the line item under "GiftCardUUID", and the credential, receipt,
 * void and property-update methods read that same list back. Card numbers and PINs are random
 * digit strings that are retried until no existing card in the target domain matches. Shared
 * lookups go through getGiftCardUtils and getGiftCardDomain, and each of them has a fallback.
 */
package com.cyrinor.adapter.giftcard_std.internal.orm;

import com.cyrinor.adapter.giftcard_std.GiftCardUtils;
import com.cyrinor.adapter.giftcard_std.internal.GiftCardUtilImpl;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.domain.Application;
import com.cyrinor.beehive.core.capi.domain.CurrentApplicationProvider;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.log.Logger;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.profile.Profile;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.Row;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.component.giftcard.capi.GiftCardCreationResult;
import com.cyrinor.component.giftcard.capi.GiftCardService;
import com.cyrinor.component.giftcard.capi.GiftCardServiceCapabilities;
import com.cyrinor.component.giftcard.capi.GiftCardTenderBalanceResult;
import com.cyrinor.component.mvc.capi.product.ServiceTypeBO;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.service.capi.chain.adapter.ManagedAdapter;
import com.cyrinor.component.service.capi.service.ServiceInformation;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

import javax.inject.Inject;

/**
 * Implementation of the GiftCardService capability.
 * 
 */
public class GiftCardAdapter extends ManagedAdapter implements GiftCardService
{
    /**
     * Injected, but it can be null; in that case getGiftCardUtils builds a helper from the two
     * factories below.
     */
    @Inject
    private GiftCardUtils giftCardUtils;

    /**
     * Injected; when it is null or returns no application, getGiftCardDomain reads the application
     * from the current app context instead.
     */
    @Inject
    private CurrentApplicationProvider currentApplicationProvider;

    /**
     * Resolved once in the constructor through NamingMgr, so it is available even before field
     * injection has run.
     */
    private final GiftCardPOFactory giftCardPOFactory;

    private final GiftCardTransactionPOFactory giftCardTransactionPOFactory;

    private final QueryMgr queryMgr;

    /**
     * Cockpit view - Details view.
     */
    private static final String GIFT_CARD_ATTRIBUTE_ENABLED = "Enabled";

    /**
     * Constants used for read the card properties.
     */
    public static final String CARD_NUMBER_KEY = "CardNumber";
    /**
     * Key of the optional PIN entry in the container map passed to determineTenderBalance.
     */
    public static final String CARD_PIN_KEY = "CardPIN";
    public static final String CARD_DOMAINID = "DomainID";

    /**
     * One SecureRandom instance supplies every digit of generated numbers and PINs.
     */
    private final Random secureRand;
    /**
     * Bounds the retries per card when a random number collides with an existing one; once it is
     * used up, creation throws.
     */
    private final int MAX_NUMBER_OF_COLLISION_RESOLUTION_ATTEMPTS = 100;

    /**
     * Instantiates a new gift card adapter.
     * 
     * @param domain the current domain
     * @param service the related Service information
     */
    public GiftCardAdapter(Domain domain, ServiceInformation service)
    {
        // Registers this adapter for the GiftCardService capability.
        super(domain, service, GiftCardService.class);
        this.giftCardPOFactory = (GiftCardPOFactory)NamingMgr.getInstance().lookupFactory(GiftCardPO.class);
        this.giftCardTransactionPOFactory = (GiftCardTransactionPOFactory)NamingMgr.getInstance()
                        .lookupFactory(GiftCardTransactionPO.class);
        this.queryMgr = NamingMgr.getManager(QueryMgr.class);
        this.secureRand = new SecureRandom();
    }

    @Override
    public String getServiceID()
    {
        return "Standard GiftCard";
    }

    @Override
    public GiftCardCreationResult createGiftCards(final ProductLineItem pli)
    {
        // Fails fast with a NullPointerException carrying this message when no line item is given.
        Objects.requireNonNull(pli, "PLI is required!");
        // A set, so the stored UUID list has no duplicates and no guaranteed order.
        final Set<String> giftCardUUIDs = new HashSet<String>();
        final GiftCardCreationResult giftCardCreationResult = new GiftCardCreationResult();

        // Creates one card per unit of quantity, truncated by intValue: a quantity of 3 gives
        // three cards, 2.7 gives two, and 0 gives none and stores an empty UUID list.
        for (int cardCount = 0; cardCount < pli.getQuantity().getValue().intValue(); cardCount++)
        {
            // The domain is resolved again for every card, so each card and its collision check
            // use the domain current at that moment.
            final Domain cardDomain = getGiftCardDomain();
            final GiftCardPO giftCard = this.giftCardPOFactory.create(cardDomain);
            // The offer product reference is copied onto the card, because the ProductBO lookup
            // below is keyed by it.
            giftCard.setProductrefproductsku(pli.getOfferProductRef().getProductSKU());
            giftCard.setProductrefdomainname(pli.getOfferProductRef().getDomainName());
            giftCard.setTemplateName(pli.getProductName());

            final ProductBO productBO = this.getGiftCardUtils().getProductBOByProductRef(giftCard.getProductRef());
            // When the product or its service type is missing, the card gets no type, number or
            // PIN, but it is still saved with its transaction and UUID.
            if (productBO != null)
            {
                final ServiceTypeBO serviceTypeBO = productBO.getServiceTypeBO();
                if (serviceTypeBO != null)
                {
                    // The digital and physical checks are independent: if both are true, the
                    // physical branch runs second and overwrites the type and number.
                    if (serviceTypeBO.isDigitalGiftCard())
                    {
                        giftCard.setType(GiftCardDTO.GiftCardType.DIGITAL.toString());
                        this.setGiftCertificateNumber(giftCard, cardDomain);
                    }
                    if (serviceTypeBO.isPhysicalGiftCard())
                    {
                        giftCard.setType(GiftCardDTO.GiftCardType.PHYSICAL.toString());
                        this.setGiftCardNumberAndPIN(giftCard, cardDomain);
                    }
                }
            }

            // Records the initial credit with the line item's single base price, the current user,
            // the current time and the order document number.
            this.getGiftCardUtils().createGiftCardTransaction(giftCard, pli.getSingleBasePricePC(),
                            this.getGiftCardUtils().getCurrentUser(), new Date(), pli.getLineItemCtnr().getDocumentNo(),
                            null);

            giftCardUUIDs.add(giftCard.getUUID());
        }

        // Later calls such as voidGiftCards and getAssociatedGiftCardCredentials find the cards
        // only through this stored list.
        pli.putMultipleStrings("GiftCardUUID", giftCardUUIDs.iterator());
        // Status 0 signals success, the same value determineTenderBalance uses for a found card.
        giftCardCreationResult.setStatus(0);

        return giftCardCreationResult;

    }

    /**
     * Digital cards get only an 11-digit number, which has to be unique within the card domain.
     */
    private void setGiftCertificateNumber(GiftCardPO giftCard, final Domain cardDomain)
    {
        for (int i = 0; i < MAX_NUMBER_OF_COLLISION_RESOLUTION_ATTEMPTS; i++)
        {
            // Each attempt draws a fresh number from 10^11 possible values, so collisions stay
            // rare until the domain holds many cards.
            final String giftCardNumber = generateRandomCode(11);
            if (!doesGiftCertificateExist(giftCardNumber, cardDomain))
            {
                giftCard.setCardnumber(giftCardNumber);
                return;
            }
        }
        reportUnsuccessfulGiftNumberCreation();
    }

    /**
     * Physical cards get an 11-digit number plus a 4-digit PIN. Uniqueness is checked on the pair,
     * so an existing number with a different PIN is accepted.
     */
    private void setGiftCardNumberAndPIN(GiftCardPO giftCard, final Domain cardDomain)
    {

        for (int i = 0; i < MAX_NUMBER_OF_COLLISION_RESOLUTION_ATTEMPTS; i++)
        {
            final String giftCardNumber = generateRandomCode(11);
            final String giftCardPIN = generateRandomCode(4);
            if (!doesGiftCardExist(giftCardNumber, giftCardPIN, cardDomain))
            {
                giftCard.setCardnumber(giftCardNumber);
                giftCard.setPin(giftCardPIN);
                return;
            }
        }
        reportUnsuccessfulGiftNumberCreation();
    }

    private boolean doesGiftCardExist(final String cardNumber, final String cardPin, final Domain domain)
    {
        final String domainID = domain.getDomainID();
        final GiftCardPO giftCard = this.getGiftCardUtils().getPhysicalGiftCard(cardNumber, cardPin, domainID);
        return giftCard != null;
    }

    private boolean doesGiftCertificateExist(final String certificateNumber, final Domain domain)
    {
        final String domainID = domain.getDomainID();
        final GiftCardPO giftCardCertificate = this.getGiftCardUtils().getDigitalGiftCard(certificateNumber, domainID);
        return giftCardCertificate != null;
    }

    private void reportUnsuccessfulGiftNumberCreation()
    {
        // Unchecked, so it ends the createGiftCards loop at the card whose number could not be
        // placed.
        throw new RuntimeException(
                        "Unable to resolve gift card number collisions in domain {}. Giving up after {} retries. Please check how much entries you already have "
                                        + "and consider increasing the number of digits in the card number. Sorry.");
    }

    @Override
    public GiftCardTenderBalanceResult determineTenderBalance(Map<String, Object> container)
    {
        Objects.requireNonNull(container, "Container is required!");
        // Values are converted with toString, so non-String entries are accepted; a missing PIN
        // stays null and is passed on as null.
        final String cardNumber = container.get(CARD_NUMBER_KEY) != null ? container.get(CARD_NUMBER_KEY).toString()
                        : null;
        final String cardPIN = container.get(CARD_PIN_KEY) != null ? container.get(CARD_PIN_KEY).toString() : null;
        Objects.requireNonNull(cardNumber, "Unable to find non null card number!");

        final GiftCardTenderBalanceResult result = new GiftCardTenderBalanceResult();
        // The lookup is scoped to the gift card domain, the same domain createGiftCards writes to.
        final GiftCardPO giftCard = this.getGiftCardUtils().getGiftCardPO(cardNumber, cardPIN,
                        this.getGiftCardDomain().getDomainID());
        if (giftCard == null)
        {
            // Status -1 means no card matches the number and PIN in this domain.
            result.setStatus(-1);
        }
        else
        {
            final GiftCardTransactionPO giftCardTransaction = this.getGiftCardUtils()
                            .getGiftCardFirstTransaction(giftCard);
            // A card without any transaction is reported as not found, because it has no recorded
            // value.
            if (giftCardTransaction == null)
            {
                result.setStatus(-1);
            }
            else
            {
                final Money amountValue = this.getGiftCardUtils().getCurrentAmount(giftCard);
                result.setStatus(0);
                result.setTenderBalance(amountValue);
                // A disabled card still gets status 0 and its balance; only the enabled flag shows
                // the difference.
                result.setEnabled(giftCard.isEnabled());
            }
        }

        return result;
    }

    @Override
    public Collection<? extends Object> getAssociatedGiftCardCredentials(ProductLineItem pli)
    {
        final List<Map<String, String>> allCredentials = new ArrayList<Map<String, String>>();
        // Reads the UUID list written by createGiftCards. The result holds one map with keys "pin"
        // and "number" per card, in iterator order.
        final Iterator<String> giftCardUUIDs = pli.getMultipleStrings("GiftCardUUID");

        while (giftCardUUIDs.hasNext())
        {
            final Map<String, String> giftCardCredentials = new HashMap<String, String>();
            final String giftCardUUID = giftCardUUIDs.next();
            final GiftCardPO giftCard = this.giftCardPOFactory.getObjectByPrimaryKey(new GiftCardPOKey(giftCardUUID));
            giftCardCredentials.put("pin", giftCard.getPin());
            giftCardCredentials.put("number", giftCard.getCardnumber());

            allCredentials.add(giftCardCredentials);
        }

        return allCredentials;
    }

    @Override
    public GiftCardServiceCapabilities getCapabilities()
    {
        // A new capabilities object is created on every call; none is cached.
        return new GiftCardServiceCapabilitiesImpl();
    }

    @Override
    public Map<String, Object> prepareOrderReceiptView(ProductLineItem pli, Domain domain)
    {
        final Map<String, Object> giftCardMap = new HashMap<String, Object>();
        // Maps each stored UUID to its card object, so a template can look up cards by UUID.
        final Iterator<String> giftCardUUIDs = pli.getMultipleStrings("GiftCardUUID");
        GiftCardPO giftCard = null;

        while (giftCardUUIDs.hasNext())
        {
            String giftCardUUID = giftCardUUIDs.next();
            giftCard = this.giftCardPOFactory.getObjectByPrimaryKey(new GiftCardPOKey(giftCardUUID));
            giftCardMap.put(giftCardUUID, giftCard);
        }

        return giftCardMap;
    }

    @Override
    public Map<String, Object> prepareBasketView(ProductLineItem pli, Domain domain)
    {
        // Returns null rather than an empty map, so callers must check for null.
        return null;
    }

    @Override
    public Map<String, Object> prepareUserAccountView(Domain domain)
    {
        // The user comes from the current request's session, so this only works inside a request.
        User currentUser = Request.getCurrent().getSession().getUser();
        // A negative amount selects the redemption transactions, oldest first, so the cards listed
        // are those the current user has spent from.
        final String query = "domainid = ? and userid = ? and amountvalue < 0 order by transactiondate asc";
        final Collection<GiftCardTransactionPO> giftCardTransactions = this.giftCardTransactionPOFactory
                        .getObjectsBySQLWhere(query, new Object[] {this.getGiftCardDomain().getUUID(), currentUser.getID() });
        List<GiftCardDTO> giftCards = new ArrayList<GiftCardDTO>();
        // A card redeemed several times yields several transactions. The set keeps only the first,
        // and therefore earliest, DTO per card number.
        final Set<String> allGiftCardNumbers = new HashSet<String>();
        for (GiftCardTransactionPO gct : giftCardTransactions)
        {
            // The owner name is built from the redeeming user's profile as "First Last".
            String ownerName = gct.getUser().getProfile().getDataSheet().getFirstName() + " "
                            + gct.getUser().getProfile().getDataSheet().getLastName();

            final GiftCardPO giftCard = gct.getGiftCard();
            final GiftCardTransactionPO giftCardFirstTransaction = this.getGiftCardUtils()
                            .getGiftCardFirstTransaction(giftCard);
            final Money currentAmount = this.getGiftCardUtils().getCurrentAmount(giftCard);
            // Creation date and initial amount come from the card's first transaction, not from
            // the redemption transaction being iterated.
            final GiftCardDTO giftCardDTO = new GiftCardDTO(ownerName, giftCardFirstTransaction.getTransactionDate(),
                            giftCard.getCardnumber(), giftCardFirstTransaction.getAmount(), currentAmount, giftCard);

            if (!allGiftCardNumbers.contains(giftCardDTO.getNumber()))
            {
                giftCards.add(giftCardDTO);
                allGiftCardNumbers.add(giftCardDTO.getNumber());
            }

        }

        final Map<String, Object> result = new HashMap<String, Object>();
        // The view reads the list under the key "GiftCardDTOs".
        result.put("GiftCardDTOs", giftCards);

        return result;
    }

    @Override
    public void voidGiftCards(ProductLineItem pli)
    {
        final Iterator<String> giftCardUUIDs = pli.getMultipleStrings("GiftCardUUID");
        final List<String> giftCardIds = new ArrayList<String>();

        // Copies the iterator into a list, because removeGiftCards takes a Collection.
        while (giftCardUUIDs.hasNext())
        {
            giftCardIds.add(giftCardUUIDs.next());
        }

        removeGiftCards(giftCardIds);
    }

    /**
     * Generates and returns a random code. The code is consisted of numeric characters. The code length is a given
     * parameter.
     * 
     * @param numberLength the code length.
     * @return a random code.
     */
    private String generateRandomCode(final int numberLength)
    {
        // Each digit is uniform from 0 to 9 and leading zeros are kept, so "0471..." is valid and
        // the length always equals numberLength; a length of 0 gives an empty string.
        final StringBuilder sb = new StringBuilder();
        for (int i = 0; i < numberLength; i++)
        {
            sb.append(this.secureRand.nextInt(10));
        }
        return sb.toString();

    }

    /********************************************************************************************************************************************************************
     * Cockpit view - List view.
     *******************************************************************************************************************************************************************/

    @Override
    public Collection<GiftCardDTO> prepareBackOfficeListView(Map<String, Object> parameters, Domain domain)
    {
        final String searchGiftCardsQuery = "SearchGiftCards";
        final String parameterNameDomain = "GiftCardDomain";
        final String columnNameGiftCardId = "giftcarduuid";
        final String columnNameFirstTransactionId = "firsttransactionuuid";
        final String columnNameRemainingAmount = "remainingamount";
        final String parameterType = "Type";

        Objects.requireNonNull(domain, "Unable to get gift cards! Domain is null!");

        final Query query = this.queryMgr.loadQuery(searchGiftCardsQuery);
        Objects.requireNonNull(query, "Unable to find the " + searchGiftCardsQuery + " query!");
        // The given domain is only a default. It is set first, and setParameters then applies the
        // caller's map, so a non-null caller value wins.
        if (parameters.get(parameterNameDomain) == null)
        {
            query.setParameter(parameterNameDomain, domain);
        }
        query.setParameters(parameters, Collections.emptySet());

        Iterator searchResult;

        try
        {
            // A rejected query is rethrown unchecked, so the listing fails as a whole instead of
            // returning partial results.
            searchResult = this.queryMgr.executeObjectsQuery(query, new QueryContext());
        }
        catch (QueryRejectedException e)
        {
            throw new RuntimeException("Unable to get the gift cards", e);
        }

        final List<GiftCardDTO> giftCardList = new LinkedList<GiftCardDTO>();

        while (searchResult.hasNext())
        {
            // Each row supplies the card UUID, the first transaction UUID and the remaining amount
            // worked out by the query.
            final Row row = (Row)searchResult.next();
            String giftCardId = (String)row.get(columnNameGiftCardId);
            final GiftCardPO giftCard = this.giftCardPOFactory.getObjectByPrimaryKey(new GiftCardPOKey(giftCardId));
            // Rows whose card or first transaction no longer loads are skipped with a debug log
            // instead of failing the whole list.
            if (giftCard == null)
            {
                Logger.debug(this, "Gift Card with UUID '{}' couldn't be resolved.", new Object[] { giftCardId });
                continue;
            }
            String firstTransactionId = (String)row.get(columnNameFirstTransactionId);
            final GiftCardTransactionPO giftCardTransaction = this.giftCardTransactionPOFactory.getObjectByPrimaryKey(new GiftCardTransactionPOKey(firstTransactionId));

            if (giftCardTransaction == null)
            {
                Logger.debug(this, "Gift Card Transaction with UUID '{}' couldn't be resolved.",
                                new Object[] { firstTransactionId });
                continue;
            }

            // The query gives a bare number, so the currency is taken from the first transaction:
            // a row value of 25.00 with a first transaction in EUR becomes EUR 25.00.
            final Money remainingValue = new Money(giftCardTransaction.getAmount().getCurrencyMnemonic(),
                            (BigDecimal)row.get(columnNameRemainingAmount));
            final User giftCardOwner = giftCardTransaction.getUser();

            // The list view shows the owner's user ID, not a name. It is null when the transaction
            // has no user, for example after the customer deletion handler has cleared it.
            final GiftCardDTO giftCardDTO = new GiftCardDTO(giftCardOwner == null ? null : giftCardOwner.getID(),
                            giftCardTransaction.getTransactionDate(), giftCard.getCardnumber(),
                            giftCardTransaction.getAmount(), remainingValue, giftCard);

            giftCardList.add(giftCardDTO);
        }

        // The type text is mapped case-insensitively, and a missing or unknown value falls back to
        // ALL.
        final String type = (String) parameters.get(parameterType);
        final GiftCardDTO.GiftCardType giftCardType = getGiftCardType(type);
        // If all gift cards must be returned, return them.
        if (giftCardType == GiftCardDTO.GiftCardType.ALL)
        {
            // ALL returns the list unfiltered; any other type keeps only DTOs whose type equals
            // it.
            return giftCardList;
        }

        // Otherwise filter the results.
        return giftCardList.stream().filter(g -> g.getType() == giftCardType).collect(Collectors.toList());

    }

    /**
     * Get the gift card type from the given text. If an invalid text is send, return all gift card types.
     *
     * @param type the type of the gift card to map.
     */
    private GiftCardDTO.GiftCardType getGiftCardType(final String type)
    {
        GiftCardDTO.GiftCardType giftCardType = GiftCardDTO.GiftCardType.ALL;

        if (type == null)
        {
            giftCardType = GiftCardDTO.GiftCardType.ALL;
        }
        else
        {
            try
            {
                // Upper-casing makes the match case-insensitive: "digital" maps to DIGITAL, while
                // "foo" throws IllegalArgumentException and falls back to ALL.
                giftCardType = GiftCardDTO.GiftCardType.valueOf(type.toUpperCase());
            }
            catch (IllegalArgumentException iae)
            {
                // invalid text send, return all gift card types.
                giftCardType = GiftCardDTO.GiftCardType.ALL;
            }
        }

        return giftCardType;
    }

    /********************************************************************************************************************************************************************
     * Cockpit view - Delete view.
     *******************************************************************************************************************************************************************/

    @Override
    public void deleteGiftCards(Collection<String> giftCards)
    {
        // Deletes the cards by their UUIDs, using the same removal path as voidGiftCards.
        removeGiftCards(giftCards);
    }

    /********************************************************************************************************************************************************************
     * Cockpit view - Details view.
     *******************************************************************************************************************************************************************/

    @Override
    public Object prepareBackOfficeDetailsView(final String id, final Domain domain)
    {
        final GiftCardPO giftCardPO = this.giftCardPOFactory.getObjectByPrimaryKey(new GiftCardPOKey(id));
        // A missing card fails with a NullPointerException carrying this message.
        Objects.requireNonNull(giftCardPO, "Unable to find gift card with given id!");

        final GiftCardTransactionPO minTransaction = this.getGiftCardUtils().getGiftCardFirstTransaction(giftCardPO);
        // A card with no transactions cannot be shown, because its creation date and initial value
        // come from this first transaction.
        Objects.requireNonNull(minTransaction, "Please check the gift card with ");

        final Date creationDate = minTransaction.getTransactionDate();
        final Money initialValue = minTransaction.getAmount();
        final Money remainingValue = this.getGiftCardUtils().getCurrentAmount(giftCardPO);

        // The owner name is null when there is no user, the user ID when the user has no profile,
        // and "First Last" otherwise.
        String ownerName = null;
        final User giftCardOwner = minTransaction.getUser();
        if (giftCardOwner != null)
        {
            if (giftCardOwner.getProfile() == null)
            {
                ownerName = giftCardOwner.getID();
            }
            else
            {
                final Profile ownerProfile = giftCardOwner.getProfile();
                ownerName = ownerProfile.getDataSheet().getFirstName() + " "
                                + ownerProfile.getDataSheet().getLastName();
            }
        }

        final GiftCardDTO giftCardDataObject = new GiftCardDTO(ownerName, creationDate, giftCardPO.getCardnumber(),
                        initialValue, remainingValue, giftCardPO);

        // Only digital cards carry a link back to the order line item they were bought with.
        if (giftCardDataObject.getType() == GiftCardDTO.GiftCardType.DIGITAL)
        {
            final ProductLineItem productLineItem = this.getGiftCardUtils().getRelatedProductLineItem(giftCardPO);
            giftCardDataObject.setRelatedProductLineItem(productLineItem);
        }

        return giftCardDataObject;

    }

    @Override
    public Object updateGiftCard(String id, Domain domain, Map<String, Object> parameters)
    {
        final GiftCardPO giftCardPO = this.giftCardPOFactory.getObjectByPrimaryKey(new GiftCardPOKey(id));
        Objects.requireNonNull(giftCardPO, "Unable to find gift card with given id!");

        // Only the "Enabled" attribute is applied, and it has to be a Boolean. An absent or null
        // value leaves the card unchanged, and the card number is returned either way.
        final Boolean enabled = (Boolean)parameters.get(GIFT_CARD_ATTRIBUTE_ENABLED);
        if (enabled != null)
        {
            giftCardPO.setEnabled(enabled);
        }

        return giftCardPO.getCardnumber();
    }

    /**
     * Removes a list of gift cards.
     *
     * @param giftCards the give cards to remove.
     */
    private void removeGiftCards(Collection<String> giftCards)
    {
        // Each UUID is removed through the factory by primary key, one at a time.
        for (String giftCardId : giftCards)
        {
            this.giftCardPOFactory.remove(new GiftCardPOKey(giftCardId));
        }
    }

    @Override
    public boolean isGiftCardCancellable(String id)
    {
        boolean canBeCanceled = true;

        final GiftCardPO giftCardPO = this.giftCardPOFactory.getObjectByPrimaryKey(new GiftCardPOKey(id));
        // Builds a DTO from the first transaction's amount and the current amount only to read the
        // status it reports for them.
        final GiftCardDTO giftCardDataObject = new GiftCardDTO(null, null, giftCardPO.getCardnumber(),
                        this.getGiftCardUtils().getGiftCardFirstTransaction(giftCardPO).getAmount(),
                        this.getGiftCardUtils().getCurrentAmount(giftCardPO), giftCardPO);

        // Any card already partly or fully redeemed cannot be cancelled; all other statuses allow
        // it.
        if ((giftCardDataObject.getStatus() == GiftCardDTO.GiftCardStatus.PARTIALLY_REDEEMED)
                        || (giftCardDataObject.getStatus() == GiftCardDTO.GiftCardStatus.REDEEMED))
        {
            canBeCanceled = false;
        }
        return canBeCanceled;
    }

    @Override
    public void updateGiftCardProperties(final ProductLineItem pli, final String pin, final String number)
    {
        final Iterator<String> giftCardUUIDs = pli.getMultipleStrings("GiftCardUUID");
        // A line item without stored cards is left alone.
        if (!giftCardUUIDs.hasNext())
        {
            return;
        }

        // Only the first stored card is updated, so on a multi-card line item the other cards keep
        // their generated number and PIN.
        String next = giftCardUUIDs.next();
        final GiftCardPO giftCardPO = this.giftCardPOFactory.getObjectByPrimaryKey(new GiftCardPOKey(next));
        giftCardPO.setCardnumber(number);
        giftCardPO.setPin(pin);
    }

    /**
     * Gets the gift card utils.
     *
     * @return the gift card utils
     */
    private GiftCardUtils getGiftCardUtils()
    {
        // When nothing was injected, the helper is created lazily once and reused for later calls.
        if (this.giftCardUtils == null)
        {
            this.giftCardUtils = new GiftCardUtilImpl(this.giftCardTransactionPOFactory, this.giftCardPOFactory);
        }
        return this.giftCardUtils;
    }

    /**
     * The application comes from the provider, or else from the app context. Its
     * "GiftCardBORepository" domain is used when it exists, otherwise the adapter's own domain.
     */
    private Domain getGiftCardDomain()
    {
        Application application = null;
        if (this.currentApplicationProvider != null)
        {
            application = this.currentApplicationProvider.get();
        }
        if (application == null)
        {
            application = (Application)AppContextUtil.getCurrentAppContext().getVariable("Application");
        }
        final Domain relatedDomain = application.getRelatedDomain("GiftCardBORepository");
        if (relatedDomain != null)
        {
            return relatedDomain;
        }

        // The fallback is logged as a warning each time it is used, but it does not stop the
        // operation.
        Logger.warn(this, "No domain relation with name 'GiftCardBORepository' to application '{}' found! Using fallback.",
                        new Object[] { application.getUUID() });
        return getDomain();
    }
}
