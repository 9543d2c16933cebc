/*
 * Implements the gift card helpers over the gift card and transaction persistent objects. It finds
 * a card by number within a domain: a card without a PIN counts as digital, one with a PIN as
 * physical. It computes the balance by summing every transaction amount, and appends transactions
 * numbered one past the highest existing sequence number. The two PO factories come from field
 * injection or from the second constructor. getRelatedProductLineItem builds on
 * getGiftCardFirstTransaction, which expects exactly one transaction with sequence number 1.
 */
package com.cyrinor.adapter.giftcard_std.internal;

import com.google.common.base.Preconditions;
import com.cyrinor.adapter.giftcard_std.GiftCardUtils;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardPOFactory;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardTransactionPO;
import com.cyrinor.adapter.giftcard_std.internal.orm.GiftCardTransactionPOFactory;
import com.cyrinor.beehive.app.capi.AppContext;
import com.cyrinor.beehive.bts.capi.orderprocess.ProductLineItem;
import com.cyrinor.beehive.bts.internal.orderprocess.ProductLineItemPO;
import com.cyrinor.beehive.businessobject.capi.BusinessObjectContext;
import com.cyrinor.beehive.core.capi.app.AppContextUtil;
import com.cyrinor.beehive.core.capi.common.SystemException;
import com.cyrinor.beehive.core.capi.domain.Domain;
import com.cyrinor.beehive.core.capi.domain.DomainMgr;
import com.cyrinor.beehive.core.capi.naming.NamingMgr;
import com.cyrinor.beehive.core.capi.query.Query;
import com.cyrinor.beehive.core.capi.query.QueryContext;
import com.cyrinor.beehive.core.capi.query.QueryMgr;
import com.cyrinor.beehive.core.capi.query.processor.QueryRejectedException;
import com.cyrinor.beehive.core.capi.request.Request;
import com.cyrinor.beehive.core.capi.user.User;
import com.cyrinor.beehive.foundation.quantity.CurrencyException;
import com.cyrinor.beehive.foundation.quantity.Money;
import com.cyrinor.beehive.foundation.quantity.MoneyCalculator;
import com.cyrinor.beehive.orm.capi.common.ORMObjectCollection;
import com.cyrinor.beehive.xcs.common.ProductRef;
import com.cyrinor.component.product.capi.ProductBO;
import com.cyrinor.component.product.capi.ProductBORepository;
import com.cyrinor.component.repository.capi.BusinessObjectRepositoryContext;

import java.util.Date;
import java.util.Iterator;

import javax.inject.Inject;

public class GiftCardUtilImpl implements GiftCardUtils
{
	  @Inject
	  private GiftCardPOFactory giftCardPOFactory;           
		
	  @Inject
	  private GiftCardTransactionPOFactory giftCardTransactionPOFactory;
	  
	  /**
	   * Leaves both factories to field injection; every factory-based method depends on that
	   * having happened.
	   */
	  public GiftCardUtilImpl()
	  {
		  // empty constructor for injector
	  }
	  
	  /**
	   * Note the argument order: the transaction factory comes first, then the card factory.
	   */
	  public GiftCardUtilImpl(GiftCardTransactionPOFactory giftCardTransactionPOFactory, GiftCardPOFactory giftCardPOFactory)
	  {
		  this.giftCardPOFactory = giftCardPOFactory;
		  this.giftCardTransactionPOFactory = giftCardTransactionPOFactory;
	      
	  }
	
	@Override
	public User getCurrentUser()
	{
	    // Throws IllegalArgumentException when there is no current request or it has no session.
	    Preconditions.checkArgument(null != Request.getCurrent() && null != Request.getCurrent().getSession(), "Unable to determine the current user!");
		return Request.getCurrent().getSession().getUser();
	}
	
	@Override
	public Money getCurrentAmount(GiftCardPO giftCard)
	{
		// real migrated object should have at least one transaction
		Preconditions.checkNotNull(giftCard, "Gift card cannot be null!");
        // The balance is the plain sum of all transaction amounts: amounts 50, -20 and -10 give
        // 20.
        Iterator<GiftCardTransactionPO> allTransactionsItr = giftCard.createGiftCardTransactionsIterator();
        // A card without transactions fails with IllegalArgumentException instead of yielding a
        // zero balance.
        Preconditions.checkArgument(allTransactionsItr.hasNext(), "There are no any transactions for gift card " + giftCard.getUUID() + " and domainID: " + giftCard.getDomainID()  +
        		"  At least one should be present! ");
        Money currentAmount = null;
        MoneyCalculator mc = MoneyCalculator.createHighPrecisionCalculator();
        while (allTransactionsItr.hasNext())
        {
        	GiftCardTransactionPO transaction = allTransactionsItr.next();
            try
            {
				// The first amount seeds the total, and each later amount is added to it with the
				// high-precision calculator.
				if (currentAmount == null)
				{ 
					currentAmount = transaction.getAmount();
				}
				else
				{
					currentAmount = mc.add(transaction.getAmount(), currentAmount);
				}
			} catch (CurrencyException e)
			{
				// A CurrencyException raised while adding, for example for mixed currencies,
				// becomes an unchecked RuntimeException naming the card UUID and domain.
				throw new RuntimeException("Gift card most likely contains transactions with different currencies? UUID: " + giftCard.getUUID() + " and domainID: " + giftCard.getDomainID() , e);
			}
        }
		return currentAmount;
	}
	
	@Override
	public GiftCardTransactionPO getGiftCardFirstTransaction(GiftCardPO giftCard)
	{
		Preconditions.checkNotNull(giftCard, "Gift card is required!");
		// retrieving the first transaction  from the gift card
		String queryAmount = "DOMAINID = ? and GIFTCARDUUID = ? AND SEQUENCENUMBER=1";
		 // Selects the card's transaction with sequence number 1 in the card's domain;
		 // try-with-resources closes the collection.
		 try (ORMObjectCollection<GiftCardTransactionPO> transactions = this.giftCardTransactionPOFactory
                        .getObjectsBySQLWhere(queryAmount, new Object[]{giftCard.getDomainID(), giftCard.getUUID()}))
		 {
			 Iterator<GiftCardTransactionPO> transactionsItr = transactions.iterator();
			 GiftCardTransactionPO giftCardTransaction = transactionsItr.next();
			 // A second row with sequence number 1 fails here with IllegalArgumentException.
			 Preconditions.checkArgument(!transactionsItr.hasNext(), "Please check card with ID " + giftCard.getUUID() + ". Unable to fetch the first transaction!");
			 return giftCardTransaction;
		 }
	}

    @Override
    public GiftCardPO getGiftCardPO(String cardKey, String cardPIN, String domainID)
    {
        // Number and domain are mandatory and throw NullPointerException when null; the PIN may be
        // null.
        Preconditions.checkNotNull(cardKey, "Card number is required!");
        Preconditions.checkNotNull(domainID, "DomainID is required!");
        GiftCardPO giftCardPO = null;
        // A null or empty PIN selects the digital lookup, and any other PIN the physical one:
        // ("123", "", d) searches only rows with no PIN.
        if(cardPIN == null || cardPIN.isEmpty())  {
        	giftCardPO = getDigitalGiftCard(cardKey, domainID);
        }
        else {
        	giftCardPO = getPhysicalGiftCard(cardKey, cardPIN, domainID);
        }
        return giftCardPO;
    }
    
    @Override
    public GiftCardPO getDigitalGiftCard(String cardNumber, String domainID)
    {
    	GiftCardPO giftCardPO = null;
    	// Matches only rows whose PIN is NULL, so a physical card with the same number is never
    	// returned here.
    	try (ORMObjectCollection<GiftCardPO> digitalGiftCards = this.giftCardPOFactory
                .getObjectsBySQLWhere("CARDNUMBER=? AND PIN IS NULL AND DOMAINID = ?",
                		new Object[]{cardNumber, domainID}))
    	{
    		// No match yields null and exactly one match is returned. Two or more matches throw
    		// IllegalStateException, naming the UUID of the first match.
    		if (!digitalGiftCards.isEmpty())
            {
            	if (digitalGiftCards.size() != 1)
                {
                    String uuid = digitalGiftCards.iterator().next().getUUID();
                    throw new IllegalStateException("Please check Gift Certificates for duplicate number the same as the number of the Gift Certificate with UUID" + uuid);
                }
            	giftCardPO = digitalGiftCards.iterator().next();
            }
    	}
    	return giftCardPO;
    }
    
    @Override
    public GiftCardPO getPhysicalGiftCard(String cardNumber, String cardPIN, String domainID)
    {
    	GiftCardPO giftCardPO = null;
    	// Matches number and PIN together within the domain; a wrong PIN yields null, just as an
    	// unknown number does.
    	try (ORMObjectCollection<GiftCardPO> physicalGiftCards = this.giftCardPOFactory
                .getObjectsBySQLWhere("CARDNUMBER=? AND PIN=? AND DOMAINID = ?",
                		new Object[]{cardNumber, cardPIN, domainID}))
    	{
    		if (!physicalGiftCards.isEmpty())
            {
            	// Duplicate number/PIN rows are an error, not a choice: the first match's UUID
            	// goes into the IllegalStateException.
            	if (physicalGiftCards.size() != 1)
                {
                    String uuid = physicalGiftCards.iterator().next().getUUID();
                    throw new IllegalStateException("Please check Gift Cards for duplicate number/PIN the same as the number/PIN of the Gift Card with UUID" + uuid);
                }
            	giftCardPO = physicalGiftCards.iterator().next();
            }
    	}
    	return giftCardPO;
    }

    @Override
    public String getRequestApplicationDomainID()
    {
        // Each check throws IllegalArgumentException, and its message says which part was null.
        Preconditions.checkArgument(null != Request.getCurrent(),
                        "Unable to determine the request application domain ID. Request.getCurrent() is null.");
        Preconditions.checkArgument(null != Request.getCurrent().getRequestApplication(),
                        "Unable to determine the request application domain ID. Request.getCurrent().getRequestApplication() is null.");
        return Request.getCurrent().getRequestApplication().getDomainID();
    }
	
	@Override // tag::create-gift-card-transaction[]
	public void createGiftCardTransaction(GiftCardPO giftCard, Money amount, User user, Date date, String orderNumber, String paymentTransactionID)
	{
	    // The transaction is created in the card's own domain and linked to that card.
	    GiftCardTransactionPO giftCardTransaction = this.giftCardTransactionPOFactory.create(giftCard.getDomain(), giftCard);
		giftCardTransaction.setAmount(amount);
	    giftCardTransaction.setUser(user);
	    giftCardTransaction.setTransactionDate(date);
	    giftCardTransaction.setOrderdocumentno(orderNumber);
	    // Only a non-empty payment transaction ID is stored; null or "" leaves the field unset.
	    if (paymentTransactionID != null && paymentTransactionID.length() > 0) 
	    {
	        giftCardTransaction.setPaymenttransactionid(paymentTransactionID);
        }
	    // The number comes from the card's existing transactions, so the first transaction of a
	    // card gets 1, which getGiftCardFirstTransaction looks up.
	    int nextSequenceNumber = getNextSequenceNumber(giftCard);
		giftCardTransaction.setSequencenumber(nextSequenceNumber);

		// touch the main object to ensure the object will be updated in database
		giftCard.touch();
	}
	// end::create-gift-card-transaction[]
	/**
	 * The method is responsible for calculation of the next number in the chain of gift card transactions.
     * @param giftCard represents gift card for which the transactions are created
     * @return incremented sequence number
	 * @throws SystemException 
	 */
	protected int getNextSequenceNumber(GiftCardPO giftCard)
            throws SystemException
	{
		// Starting at 0 gives a card with no transactions the sequence number 1.
		int nextNumber = 0;
		
		Iterator<GiftCardTransactionPO> iterator = giftCard.createGiftCardTransactionsIterator();
		while (iterator.hasNext())
		{
			GiftCardTransactionPO it = iterator.next();
			// Takes the maximum rather than counting, so gaps are kept: existing numbers 1, 2 and
			// 5 give 6.
			if( nextNumber < it.getSequencenumber())
			{
				nextNumber = it.getSequencenumber();
			}
		}
		return ++nextNumber;
	}
	
	@Override
	public ProductBO getProductBOByProductRef(ProductRef productRef)
	{
		// The repository is reached through the app context's "BOContext" variable, its
		// "CurrentBusinessObjectRepositoryContext", and then "ProductBORepository", so a current
		// application context must be set up before this call.
		AppContext appContext = AppContextUtil.getCurrentAppContext();
		BusinessObjectContext context = (BusinessObjectContext) appContext.getVariable("BOContext");
		BusinessObjectRepositoryContext repositoryContext = (BusinessObjectRepositoryContext) context.getVariable("CurrentBusinessObjectRepositoryContext");
		ProductBORepository productBORepository = (ProductBORepository) repositoryContext.getRepository("ProductBORepository");
		return productBORepository.getProductBOByProductRef(productRef);
	}
	

	@Override
    public ProductLineItem getRelatedProductLineItem(GiftCardPO giftCard)
    {
	    // Depends on the card's sequence-1 transaction; getGiftCardFirstTransaction throws when it
	    // cannot be fetched.
	    GiftCardTransactionPO firstGiftCardTransaction = getGiftCardFirstTransaction(giftCard);

	    QueryMgr queryMgr = NamingMgr.getManager(QueryMgr.class);
        DomainMgr domainMgr = NamingMgr.getManager(DomainMgr.class);
        Query query = queryMgr.loadQuery("GetRelatedProductLineItem");
        // The order domain name is the first transaction's domain name cut before "-Anonymous":
        // "Shop-Anonymous" becomes "Shop", while names without that text are used as they are.
        String isOrderDomainName = firstGiftCardTransaction.getDomain().getDomainName();
        int pos = isOrderDomainName.indexOf("-Anonymous");
        if (pos > -1) 
        {
            isOrderDomainName = isOrderDomainName.substring(0, pos);
        }
        Domain isOrderDomain = domainMgr.getDomainByName(isOrderDomainName);        
        // When no domain has that name, the query receives a null OrderDomainUUID.
        String isOrderDomainUUID = isOrderDomain != null ? isOrderDomain.getUUID() : null;
        query.setParameter("OrderDomainUUID", isOrderDomainUUID);
        query.setParameter("GiftCard", giftCard);
        query.setParameter("GiftCardTransaction", firstGiftCardTransaction);
        ProductLineItem relatedProductLineItem = null;
        try 
        {
            // Only the first result is returned, or null when the query finds nothing.
            Iterator<ProductLineItemPO> searchResult = queryMgr.executeObjectsQuery(query, new QueryContext());
            if (searchResult.hasNext())
            {
                relatedProductLineItem = searchResult.next();
            }
        }
        catch (QueryRejectedException e) 
        {
            // A rejected query is rethrown as an unchecked RuntimeException.
            throw new RuntimeException("Unable to get the gift cards", e);
        }
        return relatedProductLineItem;
    }
    

}
